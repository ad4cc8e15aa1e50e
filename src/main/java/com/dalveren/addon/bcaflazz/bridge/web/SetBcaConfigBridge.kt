/*
 * Applies configuration sent from the web side. A SetConfigRequest is run as a
 * BcaOperation.SetConfig on the provider, and the web promise is resolved with its response.
 * Missing input is answered before the provider is touched.
 */
package com.dalveren.addon.bcaflazz.bridge.web

import android.content.Context
import com.dalveren.addon.bcaflazz.BcaAddonProvider
import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.addon.bcaflazz.proto.BcaOperation.SetConfig.SetConfigRequest
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Bridge handler for setBCAConfig module.
 */
class SetBcaConfigBridge(context: Context, @JvmField val provider: BcaAddonProvider) :
    BridgeHandler<SetConfigRequest, BcaFlazzResponse<out BaseModel>>(
        context,
        SetConfigRequest::class.java,
        BcaFlazzResponse::class.java as Class<BcaFlazzResponse<out BaseModel>>
    ) {

    override fun getModuleName(): String = "setBCAConfig"

    override fun onBridgeCalled(params: SetConfigRequest?) {
        // Null guard: replies with BaseModel.EMPTY, 1 and a fixed message, then returns early, so
        // SetConfig is not run.
        val procParams = params ?: run {
            webPromise?.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, "Request parameter is required"))
            return
        }
        provider.execute(BcaOperation.SetConfig(procParams) { webPromise?.resolve(it) })
    }
}
