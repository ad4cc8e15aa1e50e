package com.dalveren.app.react.modules.app.data

import com.dalveren.addon.databridge.impl.BridgeDataSource
import com.dalveren.app.data.store.NotiSoundPrefs
import com.google.gson.JsonObject

/** "notificationSoundToggle" (written by pages): turns the notification sound on ("true") or off ("false"). */
class NotificationSoundToggleHandler(private val prefs: NotiSoundPrefs) : BridgeDataSource {
    override fun isSupported(key: String) = key == "notificationSoundToggle"

    override fun payload(data: String): JsonObject? {
        val enabled = data.trim().toBooleanStrictOrNull() ?: return null
        prefs.soundEnablePref.setValue(enabled)
        return JsonObject().apply { addProperty("enabled", enabled) }
    }
}
