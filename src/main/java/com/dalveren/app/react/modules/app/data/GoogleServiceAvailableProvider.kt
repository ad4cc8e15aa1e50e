package com.dalveren.app.react.modules.app.data

import com.dalveren.addon.databridge.impl.DataProvider
import com.google.android.play.core.assetpacks.b1
import com.google.gson.JsonObject

/** "googleServiceAvailable": whether Google Play services can be used on this device. */
class GoogleServiceAvailableProvider : DataProvider {
    override fun isSupported(key: String) = key == "googleServiceAvailable"

    override fun payload(data: String): JsonObject = JsonObject().apply { addProperty("available", b1.h()) }
}
