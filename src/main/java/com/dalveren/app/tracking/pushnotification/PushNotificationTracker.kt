package com.dalveren.app.tracking.pushnotification

import android.content.Intent
import com.dalveren.app.tracking.trackingv3.BaseTracker
import com.google.gson.JsonObject

/**
 * Tracks the tap on a push notification that opened the home screen, with the page it leads to.
 * Intents that did not come from a notification are not tracked.
 */
object PushNotificationTracker {
    @JvmStatic
    fun trackClick(intent: Intent, tracker: BaseTracker, redirect: String?) {
        if (intent.getBundleExtra("notification") == null) {
            return
        }
        val clickInfo = JsonObject()
        clickInfo.addProperty("redirect", redirect)
        tracker.logClick("push_notification", "notification", clickInfo, tracker.pageType)
    }
}
