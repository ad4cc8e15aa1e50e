package com.dalveren.app.react.modules.app.data

import com.dalveren.addon.databridge.impl.DataProvider
import com.dalveren.app.util.FeatureToggleReader
import com.google.gson.JsonObject

/** "featureToggle": for each toggle the data names, whether it is on (off when unknown). */
class FeatureToggleProvider(private val toggles: FeatureToggleReader) : DataProvider {
    override fun isSupported(key: String) = key == "featureToggle"

    override fun payload(data: String): JsonObject = JsonObject().apply {
        BridgeData.names(data).forEach { addProperty(it, toggles.isEnabled(it, false)) }
    }
}
