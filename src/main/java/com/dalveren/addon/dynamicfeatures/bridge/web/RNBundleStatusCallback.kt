package com.dalveren.addon.dynamicfeatures.bridge.web

import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.dynamicfeatures.proto.GetRNBundleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.RNBundleStatusListener

/**
 * Passes the provider's bundle status unchanged to the bridge that asked for it.
 */
class RNBundleStatusCallback(val bridge: GetRNBundleStatusBridge) : RNBundleStatusListener {
    override fun onResult(result: BridgeResult2<GetRNBundleStatusResponse>) {
        bridge.sendResponse(result)
    }
}
