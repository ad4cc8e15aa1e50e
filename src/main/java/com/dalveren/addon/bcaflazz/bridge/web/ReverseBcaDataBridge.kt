/*
 * Under the module name reverseBCAData, passes the web side's TransactionInquiryRequest to a
 * BcaOperation.TransactionInquiry on the provider. The web promise is then resolved with that
 * operation's response. A null request gets an immediate reply instead.
 */
package com.dalveren.addon.bcaflazz.bridge.web

import android.content.Context
import com.dalveren.addon.bcaflazz.BcaAddonProvider
import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.addon.bcaflazz.proto.BcaOperation.TransactionInquiry.TransactionInquiryRequest
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Bridge handler for reverseBCAData module.
 */
class ReverseBcaDataBridge(context: Context, @JvmField val provider: BcaAddonProvider) :
    BridgeHandler<TransactionInquiryRequest, BcaFlazzResponse<out BaseModel>>(
        context,
        TransactionInquiryRequest::class.java,
        BcaFlazzResponse::class.java as Class<BcaFlazzResponse<out BaseModel>>
    ) {

    override fun getModuleName(): String = "reverseBCAData"

    override fun onBridgeCalled(params: TransactionInquiryRequest?) {
        // Null guard: resolves a response holding BaseModel.EMPTY, 1 and a fixed message, then
        // returns so the provider never receives a null request.
        val procParams = params ?: run {
            webPromise?.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, "Request parameter is required"))
            return
        }
        provider.execute(BcaOperation.TransactionInquiry(procParams) { webPromise?.resolve(it) })
    }
}
