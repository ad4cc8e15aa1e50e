package com.dalveren.friendcommon;

/**
 * Outcome without payload; unlike the refresh callback, failure carries no reason.
 */
public interface ResultCallback {
	// some operation success
	void onSuccess();

	// some operation fail
	void onFailed();
}
