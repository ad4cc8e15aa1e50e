/*
 * Forwards React Native call events, native view invocations and bridge module/method calls, to
 * one static receiver. The fire methods skip blacklisted points and post delivery to a
 * single-thread executor. The notify methods call the receiver directly on the caller's thread,
 * with no null or blacklist check.
 */
package com.facebook.react.util;

import com.dalveren.app.asm.anr.threadpool.ExecutorProxy;

import java.util.HashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 用于派发RN相关的调用
 *
 */
public class CallerMappingPublisher {
	public static CallerMappingReceiver RECEIVER;
	public static HashSet<String> BLACKLISTS;

	private static final Executor executor = Executors.newSingleThreadExecutor();

	public static void fireInvokeNativeView(final String body) {
		if (RECEIVER != null && shouldFire(body)) { // 先判断是否可以触发
			ExecutorProxy.execute(executor, () -> dispatchInvokeNativeView(body));
		}
	}

	public static void fireInvokeRNBridge(final String module, final String method) {
		if (RECEIVER != null && shouldFire(module)) { // 先判断是否可以触发
			ExecutorProxy.execute(executor, () -> dispatchInvokeRNBridge(module, method));
		}
	}


	public static void notifyInvokeRNBridge(String module, String method) {
		dispatchInvokeRNBridge(module, method);
	}

	public static void notifyInvokeNativeView(String body) {
		dispatchInvokeNativeView(body);
	}

	private static void dispatchInvokeNativeView(String body) {
		RECEIVER.onInvokeNativeView(body);
	}

	private static void dispatchInvokeRNBridge(String module, String method) {
		RECEIVER.onInvokeRNBridge(module, method);
	}

	/**
	 * A null blacklist lets every point through. For bridge calls only the module name is matched,
	 * never the method.
	 */
	private static boolean shouldFire(String point) {
		return (BLACKLISTS == null) || (!BLACKLISTS.contains(point));
	}
}
