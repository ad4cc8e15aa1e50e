/*
 * Fetches the card balance for the web side. Each call runs a BcaOperation.GetBalance on the
 * provider and resolves the web promise with the BalanceResponse-typed result.
 */
package com.dalveren.addon.bcaflazz.bridge.web

import android.content.Context
import com.dalveren.addon.bcaflazz.BcaAddonProvider
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.addon.bcaflazz.proto.BcaOperation.GetBalance.BalanceResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Bridge handler for getBCACardBalance module.
 */
class GetBcaCardBalanceBridge(context: Context, @JvmField val provider: BcaAddonProvider) :
    BridgeHandler<BcaOperation.NoRequest, BcaFlazzResponse<out BalanceResponse>>(
        context,
        BcaOperation.NoRequest::class.java,
        BcaFlazzResponse::class.java as Class<BcaFlazzResponse<out BalanceResponse>>
    ) {

    override fun getModuleName(): String = "getBCACardBalance"

    /**
     * The lambda reads webPromise when it is invoked, not when the operation is built. If
     * webPromise is null by then, nothing is resolved.
     */
    override fun onBridgeCalled(params: BcaOperation.NoRequest?) {
        provider.execute(BcaOperation.GetBalance { webPromise?.resolve(it) })
    }
}
