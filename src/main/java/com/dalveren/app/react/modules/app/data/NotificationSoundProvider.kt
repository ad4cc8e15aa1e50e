package com.dalveren.app.react.modules.app.data

import com.dalveren.addon.databridge.impl.DataProvider
import com.dalveren.app.data.store.NotiSoundConfigStore
import com.dalveren.app.data.store.NotiSoundPrefs
import com.google.gson.Gson
import com.google.gson.JsonObject

/** "notificationSound": whether the sound is on, the chosen sound's id and the sounds offered. */
class NotificationSoundProvider(
    private val configStore: NotiSoundConfigStore,
    private val prefs: NotiSoundPrefs,
) : DataProvider {
    override fun isSupported(key: String) = key == "notificationSound"

    override fun payload(data: String): JsonObject = JsonObject().apply {
        addProperty("enabled", prefs.getSoundEnablePref())
        addProperty("soundId", prefs.getSoundIdPref())
        add("sounds", Gson().toJsonTree(configStore.enabledSoundConfigs))
    }
}
