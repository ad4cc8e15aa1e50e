package com.dalveren.app.react.modules.app.data

import com.dalveren.addon.databridge.impl.DataProvider
import com.dalveren.app.ui.actionbox2.track.NotiBadgeTracker
import com.google.gson.JsonObject

/**
 * "notificationUnreadCount": the notification folders' unread counts as the badges last showed
 * them, by folder name, and their total.
 */
class NotificationUnreadCountBridge : DataProvider {
    override fun isSupported(key: String) = key == "notificationUnreadCount"

    override fun payload(data: String): JsonObject {
        val folders = NotiBadgeTracker.toJsonCounts()
        return JsonObject().apply {
            addProperty("count", folders.entrySet().sumOf { it.value.asInt })
            add("folders", folders)
        }
    }
}
