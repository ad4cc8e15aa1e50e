package com.dalveren.app.react.modules.app.data

import com.dalveren.addon.databridge.impl.BridgeDataSource
import com.dalveren.app.application.ShopeeApplication
import com.google.gson.JsonObject

/**
 * "customWebServer" (written by pages): the web server a tester points the app's web pages at,
 * kept in the "custom_web_server" preferences; empty data clears it. The app info carries it.
 */
class CustomWebServerBridge : BridgeDataSource {
    override fun isSupported(key: String) = key == "customWebServer"

    override fun payload(data: String): JsonObject {
        ShopeeApplication.openPreferences(PREFS)?.edit()?.putString(KEY, data.trim())?.apply()
        return JsonObject().apply { addProperty(KEY, data.trim()) }
    }

    companion object {
        private const val PREFS = "custom_web_server"
        private const val KEY = "customWebServer"

        /** The custom web server set; null when none is. */
        fun get(): String? = ShopeeApplication.openPreferences(PREFS)?.getString(KEY, null)?.ifEmpty { null }
    }
}
