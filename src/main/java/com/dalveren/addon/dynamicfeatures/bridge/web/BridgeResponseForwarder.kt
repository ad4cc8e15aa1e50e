/*
 * Adapts the ResponseListener callback to InitDFModulesBridge, so each result the provider reports
 * is sent back unchanged through the bridge's sendResponse.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.dynamicfeatures.proto.ResponseListener

class BridgeResponseForwarder(val bridge: InitDFModulesBridge) : ResponseListener {
    override fun onResult(response: BridgeResult2<BaseResponse2>) {
        bridge.sendResponse(response)
    }
}
