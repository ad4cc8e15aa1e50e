/*
 * Answers the checkBCAMutation module by running a BcaOperation.Reset through the shared provider
 * and resolving the web promise with whatever response that operation hands back to its callback.
 * No request fields are read.
 */
package com.dalveren.addon.bcaflazz.bridge.web

import android.content.Context
import com.dalveren.addon.bcaflazz.BcaAddonProvider
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Bridge handler for checkBCAMutation module.
 */
class CheckBcaMutationBridge(context: Context, @JvmField val provider: BcaAddonProvider) :
    BridgeHandler<BcaOperation.NoRequest, BcaFlazzResponse<out BcaOperation.BcaResponse>>(
        context,
        BcaOperation.NoRequest::class.java,
        BcaFlazzResponse::class.java as Class<BcaFlazzResponse<out BcaOperation.BcaResponse>>
    ) {

    override fun getModuleName(): String = "checkBCAMutation"

    /**
     * params is ignored, so a null payload still starts the reset. The lambda reads webPromise
     * only when it is invoked.
     */
    override fun onBridgeCalled(params: BcaOperation.NoRequest?) {
        provider.execute(BcaOperation.Reset { webPromise?.resolve(it) })
    }
}
