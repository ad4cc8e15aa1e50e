/*
 * Handles the initDFModules bridge call by handing the requested module names to the shared
 * DynamicFeatureHolder provider on the UI thread. Results come back through a
 * BridgeResponseForwarder, which sends them through this handler's sendResponse.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.dynamicfeatures.DynamicFeatureHolder
import com.dalveren.addon.dynamicfeatures.proto.InitDFModulesRequest
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class InitDFModulesBridge(context: Context) :
    BridgeHandler<InitDFModulesRequest, BridgeResult2<BaseResponse2>>(
        context,
        InitDFModulesRequest::class.java,
        BridgeResult2::class.java as Class<BridgeResult2<BaseResponse2>>,
    ) {

    override fun onBridgeCalled(request: InitDFModulesRequest?) {
        // The provider call is wrapped for the UI thread, and this method sends no reply itself.
        // Every answer arrives through the forwarder.
        UiThreadUtil.runOnUiThread {
            // A null request is passed on as no names, which the provider answers with an error.
            DynamicFeatureHolder.provider.initDFModules(request?.moduleNames ?: emptyList(), BridgeResponseForwarder(this))
        }
    }

    override fun getModuleName() = "initDFModules"
}
