/*
 * Serves the getBCAConfig module by running BcaOperation.GetConfig on the provider and resolving
 * the web promise with its response. The request contents are ignored.
 */
package com.dalveren.addon.bcaflazz.bridge.web

import android.content.Context
import com.dalveren.addon.bcaflazz.BcaAddonProvider
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.addon.bcaflazz.proto.BcaOperation.GetConfig.GetConfigResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * The Class cast is unchecked because a class literal cannot carry generic arguments. It only
 * satisfies the type the base constructor expects.
 */
class GetBcaConfigBridge(context: Context, @JvmField val provider: BcaAddonProvider) : BridgeHandler<BcaOperation.NoRequest, BcaFlazzResponse<out GetConfigResponse>>(
    context,
    BcaOperation.NoRequest::class.java,
    BcaFlazzResponse::class.java as Class<BcaFlazzResponse<out GetConfigResponse>>
) {

    override fun getModuleName(): String = "getBCAConfig"

    override fun onBridgeCalled(params: BcaOperation.NoRequest?) {
        provider.execute(BcaOperation.GetConfig { webPromise?.resolve(it) })
    }
}
