package com.dalveren.app.react.modules.app.data

import com.dalveren.addon.databridge.impl.DataProvider
import com.dalveren.app.util.AbTestManager
import com.google.gson.JsonObject

/** "abTestingConfigs": the A/B test values of the rules the data names, or of every experiment. */
class AbTestingConfigsProvider(private val abTests: AbTestManager) : DataProvider {
    override fun isSupported(key: String) = key == "abTestingConfigs"

    override fun payload(data: String): JsonObject {
        val rules = BridgeData.names(data)
        return if (rules.isEmpty()) abTests.abTestParams else abTests.getFilteredAbTestParams(rules)
    }
}
