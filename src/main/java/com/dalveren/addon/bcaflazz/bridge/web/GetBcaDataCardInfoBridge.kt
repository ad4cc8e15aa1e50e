/*
 * Under the module name getBCADataCardInfo, passes the web side's TransactionCancelRequest to a
 * BcaOperation.TransactionCancel on the provider. The web promise is then resolved with that
 * operation's response. A null request is answered at once and never reaches the provider.
 */
package com.dalveren.addon.bcaflazz.bridge.web

import android.content.Context
import com.dalveren.addon.bcaflazz.BcaAddonProvider
import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.addon.bcaflazz.proto.BcaOperation.TransactionCancel.TransactionCancelRequest
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Bridge handler for getBCADataCardInfo module.
 */
class GetBcaDataCardInfoBridge(context: Context, @JvmField val provider: BcaAddonProvider) :
    BridgeHandler<TransactionCancelRequest, BcaFlazzResponse<out BaseModel>>(
        context,
        TransactionCancelRequest::class.java,
        BcaFlazzResponse::class.java as Class<BcaFlazzResponse<out BaseModel>>
    ) {

    override fun getModuleName(): String = "getBCADataCardInfo"

    override fun onBridgeCalled(params: TransactionCancelRequest?) {
        // Null guard: resolves a response with BaseModel.EMPTY, 1 and a fixed message, then
        // returns, so TransactionCancel is only built with a real request.
        val procParams = params ?: run {
            webPromise?.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, "Request parameter is required"))
            return
        }
        provider.execute(BcaOperation.TransactionCancel(procParams) { webPromise?.resolve(it) })
    }
}
