package com.dalveren.app.react.modules.app.data

import com.dalveren.addon.databridge.impl.DataProvider
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.util.ConfigManager
import com.google.gson.JsonObject

/**
 * "settings": the app's setting config from the server; each name the data gives adds that
 * remote config (CCMS) value, when there is one.
 */
class SettingsDataProvider(
    private val settingConfigStore: SettingConfigStore,
    private val configManager: ConfigManager,
) : DataProvider {
    override fun isSupported(key: String) = key == "settings"

    override fun payload(data: String): JsonObject {
        val settings = settingConfigStore.config.deepCopy()
        BridgeData.names(data).forEach { name ->
            configManager.getString(null, name, null)?.let { settings.addProperty(name, it) }
        }
        return settings
    }
}
