/*
 * Under the module name isBCACardEligible, runs a BcaOperation.GetStatus on the provider and
 * resolves the web promise with its response. The request payload is not read.
 */
package com.dalveren.addon.bcaflazz.bridge.web

import android.content.Context
import com.dalveren.addon.bcaflazz.BcaAddonProvider
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Bridge handler for isBCACardEligible module.
 */
class IsBcaCardEligibleBridge(context: Context, @JvmField val provider: BcaAddonProvider) :
    BridgeHandler<BcaOperation.NoRequest, BcaFlazzResponse<out BcaOperation.BcaResponse>>(
        context,
        BcaOperation.NoRequest::class.java,
        BcaFlazzResponse::class.java as Class<BcaFlazzResponse<out BcaOperation.BcaResponse>>
    ) {

    override fun getModuleName(): String = "isBCACardEligible"

    override fun onBridgeCalled(params: BcaOperation.NoRequest?) {
        // If webPromise is null when GetStatus calls back, the response is dropped without any
        // reply.
        provider.execute(BcaOperation.GetStatus { webPromise?.resolve(it) })
    }
}
