/*
 * Under the module name topUpBCA2, takes a GetHostDataRequest and runs it as a
 * BcaOperation.GetHostData on the provider. The web promise is then resolved with that operation's
 * response. A missing request is answered immediately and never reaches the provider.
 */
package com.dalveren.addon.bcaflazz.bridge.web

import android.content.Context
import com.dalveren.addon.bcaflazz.BcaAddonProvider
import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.addon.bcaflazz.proto.BcaOperation.GetHostData.GetHostDataRequest
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Bridge handler for topUpBCA2 module.
 */
class TopUpBca2Bridge(context: Context, @JvmField val provider: BcaAddonProvider) :
    BridgeHandler<GetHostDataRequest, BcaFlazzResponse<out BaseModel>>(
        context,
        GetHostDataRequest::class.java,
        BcaFlazzResponse::class.java as Class<BcaFlazzResponse<out BaseModel>>
    ) {

    override fun getModuleName(): String = "topUpBCA2"

    override fun onBridgeCalled(params: GetHostDataRequest?) {
        // Null guard: resolves a response built from BaseModel.EMPTY, 1 and a fixed message, then
        // returns before GetHostData is created.
        val procParams = params ?: run {
            webPromise?.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, "Request parameter is required"))
            return
        }
        provider.execute(BcaOperation.GetHostData(procParams) { webPromise?.resolve(it) })
    }
}
