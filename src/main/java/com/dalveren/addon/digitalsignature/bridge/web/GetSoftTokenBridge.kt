/*
 * Serves the web page's "getSoftToken" call. After checking that the provider is initialised and
 * that a uid was sent, it asks the provider for the soft token for that uid and returns it in a
 * GetSoftTokenResponse.
 */
package com.dalveren.addon.digitalsignature.bridge.web

import android.content.Context
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.digitalsignature.DigitalSignatureProvider
import com.dalveren.addon.digitalsignature.proto.GetSoftTokenRequest
import com.dalveren.addon.digitalsignature.proto.GetSoftTokenResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Bridge used on H5 side to get soft-token.
 *
 * @param provider [DigitalSignatureProvider] [SPSSDK] wrapper
 */
class GetSoftTokenBridge(
    context: Context?,
    val provider: DigitalSignatureProvider,
) :
    BridgeHandler<GetSoftTokenRequest, BridgeResult2<GetSoftTokenResponse>>(
        context,
        GetSoftTokenRequest::class.java,
        BridgeResult2::class.java as Class<BridgeResult2<GetSoftTokenResponse>>,
    ) {

    override fun getModuleName(): String {
        return "getSoftToken"
    }

    override fun onBridgeCalled(param: GetSoftTokenRequest?) {
        try {
            // The initialisation check runs first, so an uninitialised SDK yields a
            // not-initialised result even when the uid is missing.
            if (!provider.isInitialised(context)) {
                sendResponse(BridgeResult2.notInitialised())
            } else if (param?.uid == null) {
                sendResponse(BridgeResult2.error(2, ""))
            } else {
                val response = GetSoftTokenResponse(provider.getSoftToken2(param.uid))
                sendResponse(BridgeResult2.success(response))
            }
        } catch (e: Exception) {
            sendResponse(BridgeResult2.error(2, ""))
        }
    }
}
