package com.dalveren.friendcommon.status.net.bean;

/**
 * What FriendNotifier.updateFriendStatusCount is asked to refresh: the friend status count and
 * the statuses themselves (login asks for both).
 */
public final class FriendStatusParams {
    public final boolean refreshCount;
    public final boolean refreshStatus;

    public FriendStatusParams(boolean refreshCount, boolean refreshStatus) {
        this.refreshCount = refreshCount;
        this.refreshStatus = refreshStatus;
    }
}
