/*
 * Resolves a navigate action's parameters and hands them to the navigation implementation
 * registered for the context's access key. url and jumpType are read as strings. Each entry of the
 * nested "params" object is evaluated separately, and the collected object is passed on serialized
 * as a JSON string.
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
 * 处理跳转 navigate
 */
class NavigateAction : ActionHandler {

    override fun execute(
        duContext: DUContext,
        params: JsonObject?,
        extras: JsonObject?,
        viewInfo: ViewInfo?
    ) {
        DynamoLog.logger?.d("SPPDynamicSDK_DUNavigateAction", "Action: navigate, params: $params")
        if (params == null) {
            return
        }

        var parsedParams = JsonObject()

        // A missing url becomes "". A null from readString is turned into "" later by orEmpty.
        val urlString: String? =
            params["url"].let { if (it != null) AnalyzerUtils.readString(duContext, it, viewInfo) else "" }
        val jumpType: String? =
            params["jumpType"]?.let { AnalyzerUtils.readString(duContext, it, viewInfo) }
        val jsonParams = params["params"]
        // A "params" value that is not a JSON object is ignored. Entries that evaluate to null are
        // dropped, so parsedParams can end up as {}.
        if (jsonParams is JsonObject) {
            for (key in jsonParams.keySet()) {
                val element = jsonParams[key]
                val value = DuExpressionFacade.getJsonElement(element, duContext, viewInfo)
                if (value != null) {
                    parsedParams.add(key, value)
                }
            }
        }

        DynamoLog.logger?.d("SPPDynamicSDK_DUNavigateAction", "Action: navigate, url: $urlString, parsed params: $parsedParams")
        val navigationAPI = WrapperRegistry.getWrapper(duContext.accessKey).impl.navigation
        // A missing jumpType is passed as an empty string.
        navigationAPI.navigate(duContext.androidContext, jumpType.orEmpty(), urlString.orEmpty(), parsedParams.toString())
    }
}
