package com.dalveren.app.pushnotification

import android.app.NotificationManager

/** Work on the notifications the app shows. */
object PushNotificationHelper {

    /**
     * Tidies the notifications that the manager shows: a notification left alone in its group is
     * cancelled, as the cleaner does when the app comes back to the front.
     */
    @JvmStatic
    fun process(manager: NotificationManager) {
        NotificationCleaner.cancelSingleNotificationGroups(manager)
    }
}
