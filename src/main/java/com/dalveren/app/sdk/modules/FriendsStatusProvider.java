/*
 * Reads the current user's friends status from two per-user preference files on each call and
 * packs it into a FriendsStatus. Missing entries read as zero or false.
 */
package com.dalveren.app.sdk.modules;

import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.sdk.modules.app.contact.FriendsStatus;

import org.jetbrains.annotations.NotNull;

public final class FriendsStatusProvider {
    public FriendsStatusProvider() {
        new ContactInteractor();
    }

    @NotNull
    public final FriendsStatus getFriendsStatus() {
        // File names end with the user id, so user 42 reads chat_badge_store_42 and app_status_42
        // and each account keeps its own counters.
        SharedPreferences openPreferences = ShopeeApplication.openPreferences("chat_badge_store_" + ShopeeApplication.getInstance().appComponent.userInfo().getUserId());
        SharedPreferences openPreferences2 = ShopeeApplication.openPreferences("app_status_" + ShopeeApplication.getInstance().appComponent.userInfo().getUserId());
        return new FriendsStatus(openPreferences.getInt("friends_status_unread_status", 0), openPreferences.getInt("friends_status_unread_interactions", 0), openPreferences.getLong("friends_status_last_updated_timestamp", 0), openPreferences.getLong("friends_status_interaction_last_updated_timestamp", 0), openPreferences2.getBoolean("isStatusChatTabSeen", false));
    }
}
