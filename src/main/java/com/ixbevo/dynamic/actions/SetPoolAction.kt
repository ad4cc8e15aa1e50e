/*
 * Writes global values: every top-level entry of params is evaluated as an expression, and the
 * result is stored in the access key's DataStore under the same key.
 */
package com.ixbevo.dynamic.actions

import com.google.gson.JsonObject
import com.ixbevo.dynamic.actions.base.ActionHandler
import com.ixbevo.dynamic.analyzer.DuExpressionFacade
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.data.DataStore
import com.ixbevo.dynamo.log.DynamoLog

/**
 * 处理设置全局变量 setPool
 */
class SetPoolAction : ActionHandler {

    override fun execute(
        duContext: DUContext,
        params: JsonObject?,
        extras: JsonObject?,
        viewInfo: ViewInfo?
    ) {
        DynamoLog.logger?.d("SPPDynamicSDK_DUPoolSettingAction", "Action: setPool, params: $params")

        if (params == null) {
            return
        }
        for (key in params.keySet()) {
            val param = params[key]
            if (param != null) {
                val value = DuExpressionFacade.getJsonElement(param, duContext, viewInfo)
                // A null evaluation result skips the put, so any value already pooled under that
                // key is left as it was rather than removed.
                if (value != null) {
                    val dataStore = DataStore.getStore(duContext.accessKey)
                    dataStore.put(key, value)
                }
            }
        }
    }
}
