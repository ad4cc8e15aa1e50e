/*
 * Serves the web page's "plantSeed" call. When the SDK is initialised and uid, session id and seed
 * are all present, it passes them to the provider in the order uid, sessionId, seed and returns
 * the Boolean outcome in a PlantSeedResponse.
 */
package com.dalveren.addon.digitalsignature.bridge.web

import android.content.Context
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.digitalsignature.DigitalSignatureProvider
import com.dalveren.addon.digitalsignature.proto.PlantSeedRequest
import com.dalveren.addon.digitalsignature.proto.PlantSeedResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Bridge used on H5 side to plant seed.
 *
 * @param provider [DigitalSignatureProvider] [SPSSDK] wrapper
 */
class PlantSeedBridge(
    context: Context?,
    val provider: DigitalSignatureProvider,
) :
    BridgeHandler<PlantSeedRequest, BridgeResult2<PlantSeedResponse>>(
        context,
        PlantSeedRequest::class.java,
        BridgeResult2::class.java as Class<BridgeResult2<PlantSeedResponse>>,
    ) {

    override fun getModuleName(): String {
        return "plantSeed"
    }

    override fun onBridgeCalled(param: PlantSeedRequest?) {
        try {
            if (!provider.isInitialised(context)) {
                sendResponse(BridgeResult2.notInitialised())
            } else if (param?.sessionId == null || param.uid == null || param.seed == null) {
                sendResponse(BridgeResult2.error(2, ""))
            } else {
                val response = provider.plantSeed2(param.uid, param.sessionId, param.seed)
                // A false outcome from the provider is still sent as a success result, so the web
                // page has to read the wrapped value.
                sendResponse(BridgeResult2.success(PlantSeedResponse(response)))
            }
        } catch (e: Exception) {
            sendResponse(BridgeResult2.error(2, ""))
        }
    }
}
