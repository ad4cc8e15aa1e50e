/*
 * Writes one value into the wrapper config of the current access key and, unless told not to,
 * refreshes the template.
 */
package com.ixbevo.dynamic.actions

import com.google.gson.JsonObject
import com.ixbevo.dynamic.actions.base.ActionHandler
import com.ixbevo.dynamic.analyzer.DuExpressionFacade
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.utils.AnalyzerUtils
import com.ixbevo.dynamic.wrapper.WrapperRegistry
import com.ixbevo.dynamo.log.DynamoLog

/**
 * Store data to data store
 *
 * params:
 * {"key": "test1", "value": "123"}
 */
class DUDataStoreAction : ActionHandler {
    /**
     * A missing "key" returns silently, while a key that reads as null or empty is logged as an
     * error; the key is then mapped through getStoreKey, and a blank result also stops before
     * anything is stored. persist defaults to false and refreshUI to true, so {"key": "test1",
     * "value": "123"} stores a non-persistent value and refreshes the card.
     */
    override fun execute(duContext: DUContext, name: JsonObject?, params: JsonObject?, ViewInfo: ViewInfo?) {
        val msg = "Action: storeData, params: $name"
        DynamoLog.logDebug("DUDataStoreAction", msg)
        if (name == null) return

        val keyEle = name.get("key") ?: return
        val key = AnalyzerUtils.readString(duContext, keyEle, ViewInfo)
        if (key.isNullOrEmpty()) {
            val msg = "Action: storeData, key is null"
            DynamoLog.logError("DUDataStoreAction", msg)
            return
        }

        val dataStoreKey = DuExpressionFacade.getStoreKey(key, duContext, ViewInfo)

        val valueEle = name.get("value")
        val value = DuExpressionFacade.getJsonElement(valueEle, duContext, ViewInfo)

        val persistEle = name.get("persist")
        val persist = AnalyzerUtils.readBoolean(duContext, persistEle, ViewInfo, false)

        val refreshUIEle = name.get("refreshUI")
        val refreshUI = AnalyzerUtils.readBoolean(duContext, refreshUIEle, ViewInfo, true)

        if (dataStoreKey.isNullOrBlank()) return
        WrapperRegistry.getWrapper(duContext.accessKey).config.putObject(
            dataStoreKey,
            value,
            persist
        )

        // Refresh card if needed
        if (refreshUI) duContext.template?.refresh()
    }
}
