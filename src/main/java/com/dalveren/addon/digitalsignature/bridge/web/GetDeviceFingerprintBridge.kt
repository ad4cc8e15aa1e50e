/*
 * Serves the web page's "getDeviceFingerprint" call by asking the provider for the fingerprint and
 * sending it back as a success result that wraps a GetFingerprintResponse. No initialisation check
 * runs first.
 */
package com.dalveren.addon.digitalsignature.bridge.web

import android.content.Context
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.digitalsignature.DigitalSignatureProvider
import com.dalveren.addon.digitalsignature.proto.GetFingerprintResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Bridge used on H5 side to get device fingerprint.
 */
class GetDeviceFingerprintBridge(
    context: Context?,
    val provider: DigitalSignatureProvider,
) :
    BridgeHandler<Void, BridgeResult2<GetFingerprintResponse>>(
        context,
        Void::class.java,
        BridgeResult2::class.java as Class<BridgeResult2<GetFingerprintResponse>>,
    ) {

    override fun getModuleName(): String {
        return "getDeviceFingerprint"
    }

    public override fun onBridgeCalled(param: Void?) {
        try {
            val fingerprint = provider.getDeviceFingerprint(context)
            sendResponse(BridgeResult2.success(GetFingerprintResponse(fingerprint)))
        } catch (e: Exception) {
            // Any exception from the provider or from building the reply becomes an error with
            // code 2 and an empty message.
            sendResponse(BridgeResult2.error(2, ""))
        }
    }
}
