/*
 * Serves the web page's "getRisk" call. If the provider reports the SDK as not initialised, it
 * answers at once with a not-initialised result; otherwise it hands a GetRiskTask built around
 * this bridge to the main thread.
 */
package com.dalveren.addon.digitalsignature.bridge.web

import android.content.Context
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.digitalsignature.DigitalSignatureProvider
import com.dalveren.addon.digitalsignature.proto.GetRiskResponse
import com.dalveren.react.sdk.util.ReactThreadUtil
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Bridge used on H5 side to get risk.
 *
 * @param provider [DigitalSignatureProvider] [SPSSDK] wrapper
 */
class GetRiskBridge(
    context: Context?,
    val provider: DigitalSignatureProvider,
) :
    BridgeHandler<Void, BridgeResult2<GetRiskResponse>>(
        context,
        Void::class.java,
        BridgeResult2::class.java as Class<BridgeResult2<GetRiskResponse>>,
    ) {

    override fun getModuleName(): String {
        return "getRisk"
    }

    override fun onBridgeCalled(param: Void?) {
        try {
            if (!provider.isInitialised(context)) {
                sendResponse(BridgeResult2.notInitialised())
            } else {
                // No response is sent here on this path, because the task holds this bridge and
                // runs later on the main thread.
                ReactThreadUtil.runOnMainThread(GetRiskTask(this))
            }
        } catch (e: Exception) {
            sendResponse(BridgeResult2.error(2, ""))
        }
    }
}
