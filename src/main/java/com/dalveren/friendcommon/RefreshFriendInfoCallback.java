package com.dalveren.friendcommon;

/**
 * Reports the outcome of a friend info refresh; only the error path carries a message.
 */
public interface RefreshFriendInfoCallback {
	// Refresh friend information succeeded
	void onRefreshFriendInfoSuccess();

	// Refresh friend information error
	void onRefreshFriendInfoError(String msg);
}
