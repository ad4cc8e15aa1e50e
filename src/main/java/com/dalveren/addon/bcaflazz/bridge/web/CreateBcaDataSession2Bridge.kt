/*
 * Takes a SetHostDataRequest from the web side and runs it as a BcaOperation.SetHostData on the
 * provider. The web promise is then resolved with the response that the operation passes to its
 * callback. A missing request is answered at once and never reaches the provider.
 */
package com.dalveren.addon.bcaflazz.bridge.web

import android.content.Context
import com.dalveren.addon.bcaflazz.BcaAddonProvider
import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.addon.bcaflazz.proto.BcaOperation.SetHostData.SetHostDataRequest
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Bridge handler for createBCADataSession2 module.
 */
class CreateBcaDataSession2Bridge(context: Context, @JvmField val provider: BcaAddonProvider) :
    BridgeHandler<SetHostDataRequest, BcaFlazzResponse<out BaseModel>>(
        context,
        SetHostDataRequest::class.java,
        BcaFlazzResponse::class.java as Class<BcaFlazzResponse<out BaseModel>>
    ) {

    override fun getModuleName(): String = "createBCADataSession2"

    override fun onBridgeCalled(params: SetHostDataRequest?) {
        // Null guard: resolves a response built from BaseModel.EMPTY, 1 and a fixed message, then
        // returns before SetHostData is created.
        val procParams = params ?: run {
            webPromise?.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, "Request parameter is required"))
            return
        }
        provider.execute(BcaOperation.SetHostData(procParams) { webPromise?.resolve(it) })
    }
}
