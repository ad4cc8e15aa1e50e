package com.facebook.react.util;

/**
 * Hears the React Native calls that CallerMappingPublisher hands on: a native view invoked with
 * the given body, and a bridge method of a native module.
 */
public interface CallerMappingReceiver {
	void onInvokeNativeView(String body);

	void onInvokeRNBridge(String module, String method);
}
