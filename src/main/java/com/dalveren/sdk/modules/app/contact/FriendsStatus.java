package com.dalveren.sdk.modules.app.contact;

/** The friends badge state of the current user: unread counts, their update times, chat tab seen. */
public final class FriendsStatus {
    public final int unreadStatus;
    public final int unreadInteractions;
    public final long lastUpdatedTimestamp;
    public final long interactionLastUpdatedTimestamp;
    public final boolean isStatusChatTabSeen;

    public FriendsStatus(int unreadStatus, int unreadInteractions, long lastUpdatedTimestamp, long interactionLastUpdatedTimestamp, boolean isStatusChatTabSeen) {
        this.unreadStatus = unreadStatus;
        this.unreadInteractions = unreadInteractions;
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
        this.interactionLastUpdatedTimestamp = interactionLastUpdatedTimestamp;
        this.isStatusChatTabSeen = isStatusChatTabSeen;
    }
}
