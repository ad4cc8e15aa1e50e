package com.dalveren.friendcommon.status.net.bean;

/**
 * The server's reply to the friend status count request, handed to FriendNotifier.
 */
public final class FriendStatusCountResponse {
}
