package com.dalveren.app.react.modules.app.data

import com.dalveren.addon.databridge.impl.DataProvider
import com.dalveren.app.react.ReactManager
import com.google.gson.JsonObject

/** "platformManifest": the React bundle manifest's version (the prepackaged one until a manifest is loaded). */
class PlatformManifestProvider : DataProvider {
    override fun isSupported(key: String) = key == "platformManifest"

    override fun payload(data: String): JsonObject = JsonObject().apply {
        addProperty("version", ReactManager.getInstance().rnVersion)
    }
}
