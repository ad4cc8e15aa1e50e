/*
 * Runs a refresh in the mode named by "refreshType", defaulting to "dataRefresh". When a
 * refreshKey is given, its marker is first set to "1" and a RefreshCallback is prepared to remove
 * it. "silentRefresh" requests a token, "pageRefresh" clears the stored token, and any other value
 * refreshes the context's template. Any exception is caught and logged, so a failed refresh does
 * not propagate.
 */
package com.ixbevo.dynamic.actions

import com.google.gson.JsonObject
import com.ixbevo.dynamic.DynamicEngine
import com.ixbevo.dynamic.actions.base.ActionHandler
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.utils.AnalyzerUtils
import com.ixbevo.dynamic.wrapper.TokenProvider
import com.ixbevo.dynamic.wrapper.WrapperRegistry
import com.ixbevo.dynamo.log.DynamoLog

/**
 * 处理刷新数据 refreshData
 */
class RefreshDataAction : ActionHandler {

    override fun execute(
        duContext: DUContext,
        params: JsonObject?,
        extras: JsonObject?,
        viewInfo: ViewInfo?
    ) {
        DynamoLog.logger?.d("SPPDynamicSDK_DUNavigateAction", "Action: refreshData, params: $params")

        try {
            val rawRefreshType = AnalyzerUtils.readString(duContext, params?.get("refreshType"), viewInfo)
            val refreshType = rawRefreshType ?: "dataRefresh"
            val accessKey = duContext.accessKey
            val rawKey = AnalyzerUtils.readString(duContext, params?.get("refreshKey"), viewInfo)

            // The callback stays null when no refreshKey is given. Only the silentRefresh branch
            // passes it on, so only that mode removes the marker through it.
            var callback: TokenProvider.TokenCallback? = null
            if (!rawKey.isNullOrEmpty()) {
                DynamicEngine.putData(duContext.accessKey, rawKey, "1")
                callback = RefreshCallback(duContext, rawKey)
            }

            when (refreshType) {
                "silentRefresh" -> {
                    val refreshTokenAPI = WrapperRegistry.getWrapper(accessKey).impl.tokenProvider
                    refreshTokenAPI.requestToken(callback)
                }
                "pageRefresh" -> {
                    val dynamicUI = WrapperRegistry.getWrapper(duContext.accessKey).impl.tokenProvider
                    dynamicUI.clearToken()
                }
                else -> {
                    // When the context holds no template, this branch does nothing.
                    duContext.template?.refresh()
                }
            }
        } catch (e: Exception) {
            val err = "refreshData failed! exception: $e"
            DynamoLog.logger?.e("SPPDynamicSDK_DURefreshAction", err)
        }
    }
}
