/*
 * Takes a CardInquiryRequest from the web side and runs it as a BcaOperation.CardInquiry on the
 * provider. The web promise is then resolved with the response that the operation passes to its
 * callback. A missing request is answered at once and never reaches the provider.
 */
package com.dalveren.addon.bcaflazz.bridge.web

import android.content.Context
import com.dalveren.addon.bcaflazz.BcaAddonProvider
import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.addon.bcaflazz.proto.BcaOperation.CardInquiry.CardInquiryRequest
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Bridge handler for createBCADataSession1 module.
 */
class CreateBcaDataSession1Bridge(context: Context, @JvmField val provider: BcaAddonProvider) :
    BridgeHandler<CardInquiryRequest, BcaFlazzResponse<out BaseModel>>(
        context,
        CardInquiryRequest::class.java,
        BcaFlazzResponse::class.java as Class<BcaFlazzResponse<out BaseModel>>
    ) {

    override fun getModuleName(): String = "createBCADataSession1"

    override fun onBridgeCalled(params: CardInquiryRequest?) {
        // Null guard: resolves a response holding BaseModel.EMPTY, 1 and a fixed message, then
        // returns so CardInquiry is never built with a null request.
        val procParams = params ?: run {
            webPromise?.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, "Request parameter is required"))
            return
        }
        provider.execute(BcaOperation.CardInquiry(procParams) { webPromise?.resolve(it) })
    }
}
