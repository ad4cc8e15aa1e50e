/*
 * Static helpers that report notification state: whether the system allows notifications for the
 * app, and a status string for the group notification sound.
 */
package com.dalveren.app.util.datapoint.notification;

import androidx.core.app.NotificationManagerCompat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.NotiSoundPrefs;
import com.dalveren.app.pushnotification.ShopeeNotificationSound;
import com.dalveren.app.pushnotification.notificationui.group.GroupNotificationHelper;

import org.jetbrains.annotations.NotNull;

public final class NotificationStatusKt {

    public static final boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(ShopeeApplication.instance).areNotificationsEnabled();
    }

    @NotNull
    public static final String getNotificationStatus() {
        // The user's sound switch is checked first, so DISABLED_BY_USER wins even when no configs
        // exist. NOT_READY follows when no sound config is enabled, and then comes the current
        // group item's English name. The empty initial value is returned only when no current
        // group item exists.
        String groupNotificationName = "";
        AppUserComponent appUserComponent = ShopeeApplication.getInstance().appComponent;
        appUserComponent.userInfoStore();
        NotiSoundPrefs notiSoundPrefs = appUserComponent.notiSoundPrefs();
        NotiSoundConfigStore soundConfigStore = appUserComponent.notiSoundConfigStore();
        if (!notiSoundPrefs.getSoundEnablePref()) {
            groupNotificationName = "DISABLED_BY_USER";
        } else if (soundConfigStore.getEnabledSoundConfigs().isEmpty()) {
            groupNotificationName = "NOT_READY";
        } else {
            ShopeeNotificationSound groupNotificationSound = GroupNotificationHelper.getCurrentGroupItem();
            if (groupNotificationSound != null) {
                groupNotificationName = groupNotificationSound.getEnglishName();
            }
        }
        return groupNotificationName;
    }
}
