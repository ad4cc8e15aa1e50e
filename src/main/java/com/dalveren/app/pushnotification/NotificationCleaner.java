/*
 * Cancels every active notification that is alone under its group key, keeps groups with two or
 * more, and leaves live activity channel notifications untouched. The Context overload only looks
 * up the NotificationManager and delegates.
 */
package com.dalveren.app.pushnotification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.ixtefen.android.appkit.logging.AppLogger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;

public final class NotificationCleaner {

    public static void cancelSingleNotificationGroups(Context context) {
        cancelSingleNotificationGroups((NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The same, on the notifications that this manager shows. */
    public static void cancelSingleNotificationGroups(NotificationManager notificationManager) {
        // Below API 24 the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StatusBarNotification[] statusBarNotifications;
            try {
                statusBarNotifications = notificationManager.getActiveNotifications();
            } catch (Exception e) {
                AppLogger.logException(e);
                // A failed lookup is logged and treated as no notifications, so nothing is
                // cancelled.
                statusBarNotifications = new StatusBarNotification[0];
            }
            final Map<String, LinkedList<Integer>> groupMap = new HashMap<>();

            final LinkedList<Integer> notificationsToCancel = new LinkedList<>();

            for (StatusBarNotification sbn : statusBarNotifications) {
                // don't cancel live activity notification
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (Objects.equals(sbn.getNotification().getChannelId(), "LIVE_ACTIVITY_ID")
                    ) {
                        continue;
                    }
                }

                LinkedList<Integer> notificationIds = groupMap.get(sbn.getGroupKey());
                if (notificationIds == null) notificationIds = new LinkedList<>();
                notificationIds.add(sbn.getId());
                groupMap.put(sbn.getGroupKey(), notificationIds);
            }

            // For example, group A with ids 1 and 2 and group B with id 3 cancel only 3.
            for (Map.Entry<String, LinkedList<Integer>> entry : groupMap.entrySet()) {
                if (entry.getValue().size() == 1) {
                    notificationsToCancel.addAll(entry.getValue());
                }
            }

            for (Integer id : notificationsToCancel) {
                notificationManager.cancel(id);
            }
        }
    }
}
