/*
 * Under the module name getLastBCATopUp, runs a BcaOperation.Ping on the provider and resolves the
 * web promise with the response it delivers. The request payload is not used.
 */
package com.dalveren.addon.bcaflazz.bridge.web

import android.content.Context
import com.dalveren.addon.bcaflazz.BcaAddonProvider
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Bridge handler for getLastBCATopUp module.
 */
class GetLastBcaTopUpBridge(context: Context, @JvmField val provider: BcaAddonProvider) :
    BridgeHandler<BcaOperation.NoRequest, BcaFlazzResponse<out BcaOperation.BcaResponse>>(
        context,
        BcaOperation.NoRequest::class.java,
        BcaFlazzResponse::class.java as Class<BcaFlazzResponse<out BcaOperation.BcaResponse>>
    ) {

    override fun getModuleName(): String = "getLastBCATopUp"

    override fun onBridgeCalled(params: BcaOperation.NoRequest?) {
        // Ping takes only the callback. Whatever it passes back is forwarded to the web promise
        // unchanged.
        provider.execute(BcaOperation.Ping { webPromise?.resolve(it) })
    }
}
