package com.dalveren.app.react.modules.app.data

import com.dalveren.addon.databridge.impl.BridgeDataSource
import com.dalveren.addon.databridge.impl.DataProvider
import com.google.gson.JsonObject

/**
 * "cookiePreferences": the user's cookie choices, kept in the React data store (the bundle info
 * bridge) under that name. A page reads them; posting a JSON object stores it in their place.
 */
class CookiePreferencesProvider(private val store: RnBundleInfoBridge) : DataProvider, BridgeDataSource {
    override fun isSupported(key: String) = key == KEY

    override fun payload(data: String): JsonObject? {
        val posted = RnBundleInfoBridge.parse(data)
        if (posted != null) {
            val info = store.info?.deepCopy() ?: JsonObject()
            info.add(KEY, posted)
            store.payload(info.toString())
        }
        return store.info?.getAsJsonObject(KEY)
    }

    private companion object {
        const val KEY = "cookiePreferences"
    }
}
