/*
 * Answers getBCAVersionDll by running BcaOperation.GetVersion on the provider and resolving the
 * web promise with its VersionResponse-typed result.
 */
package com.dalveren.addon.bcaflazz.bridge.web

import android.content.Context
import com.dalveren.addon.bcaflazz.BcaAddonProvider
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * The generic arguments tie the resolved payload type to VersionResponse. The cast is unchecked
 * because class literals carry no type arguments.
 */
class GetBcaVersionDllBridge(context: Context, @JvmField val provider: BcaAddonProvider) : BridgeHandler<BcaOperation.NoRequest, BcaFlazzResponse<out BcaOperation.GetVersion.VersionResponse>>(
    context,
    BcaOperation.NoRequest::class.java,
    BcaFlazzResponse::class.java as Class<BcaFlazzResponse<out BcaOperation.GetVersion.VersionResponse>>
) {

    override fun getModuleName(): String = "getBCAVersionDll"

    /**
     * No input is needed, so params is ignored. Each call starts a new GetVersion operation.
     */
    override fun onBridgeCalled(params: BcaOperation.NoRequest?) {
        provider.execute(BcaOperation.GetVersion { webPromise?.resolve(it) })
    }
}
