package com.dalveren.app.spp.bottomtab

import com.dalveren.app.sdk.modules.ResolutionCache
import com.dalveren.app.spp.bottomtab.model.GetNaviBarEntryListReply
import com.dalveren.sdk.util.JsonUtils
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.network.gateway.api.GatewayCallback

/**
 * Answer to the bottom-tab config request: a valid config replaces the one in use and is kept in
 * the login's store (marked as not to be cleared), an invalid one or an error keeps the old config.
 */
class NaviBarConfigCallback : GatewayCallback<GetNaviBarEntryListReply> {
    override fun onSuccess(response: GetNaviBarEntryListReply?) {
        if (!SppBottomTabManager.isValidConfig(response)) {
            return
        }
        SppBottomTabManager.bottomTabConfig = response
        SppBottomTabManager.configStore?.let {
            it.registerCallback<String>("key_config", ResolutionCache(JsonUtils.toJson(response)))
            it.registerCallback<Boolean>("key_clear_cache", ResolutionCache(false))
        }
        SdkUtil.logInfoService("SppBottomTabManager", "[updateBottomTabConfig] updated, hash=${response?.hashString}")
    }

    override fun onError(code: Int, message: String?, detail: String?) {
        SdkUtil.logErrorService("SppBottomTabManager", "[updateBottomTabConfig] failed. code=$code message=$message")
    }
}
