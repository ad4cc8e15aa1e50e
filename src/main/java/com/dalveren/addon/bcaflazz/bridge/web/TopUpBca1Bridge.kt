/*
 * Under the module name topUpBCA1, takes a PaymentRequest from the web side and runs it as a
 * BcaOperation.Payment on the provider. The web promise is then resolved with that operation's
 * response. A null request is answered at once.
 */
package com.dalveren.addon.bcaflazz.bridge.web

import android.content.Context
import com.dalveren.addon.bcaflazz.BcaAddonProvider
import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.addon.bcaflazz.proto.BcaOperation.Payment.PaymentRequest
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Bridge handler for topUpBCA1 module.
 */
class TopUpBca1Bridge(context: Context, @JvmField val provider: BcaAddonProvider) :
    BridgeHandler<PaymentRequest, BcaFlazzResponse<out BaseModel>>(
        context,
        PaymentRequest::class.java,
        BcaFlazzResponse::class.java as Class<BcaFlazzResponse<out BaseModel>>
    ) {

    override fun getModuleName(): String = "topUpBCA1"

    override fun onBridgeCalled(params: PaymentRequest?) {
        // Null guard: resolves BaseModel.EMPTY, 1 and a fixed message, then returns, so no Payment
        // operation is built for a null request.
        val procParams = params ?: run {
            webPromise?.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, "Request parameter is required"))
            return
        }
        provider.execute(BcaOperation.Payment(procParams) { webPromise?.resolve(it) })
    }
}
