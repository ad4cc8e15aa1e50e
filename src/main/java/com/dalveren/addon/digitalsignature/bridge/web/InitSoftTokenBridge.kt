/*
 * Serves the web page's "initSoftToken" call. When the SDK is initialised and a session id is
 * present, it asks the provider to init the soft token and returns the result string as ret. Each
 * error result uses code 2, and only the message tells the cases apart.
 */
package com.dalveren.addon.digitalsignature.bridge.web

import android.content.Context
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.digitalsignature.DigitalSignatureProvider
import com.dalveren.addon.digitalsignature.proto.InitSoftTokenRequest
import com.dalveren.addon.digitalsignature.proto.InitSoftTokenResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Bridge used on H5 side to init soft-token.
 *
 * @param provider [DigitalSignatureProvider] [SPSSDK] wrapper
 */
class InitSoftTokenBridge(
    context: Context?,
    val provider: DigitalSignatureProvider,
) :
    BridgeHandler<InitSoftTokenRequest, BridgeResult2<InitSoftTokenResponse>>(
        context,
        InitSoftTokenRequest::class.java,
        BridgeResult2::class.java as Class<BridgeResult2<InitSoftTokenResponse>>,
    ) {

    override fun getModuleName(): String {
        return "initSoftToken"
    }

    override fun onBridgeCalled(param: InitSoftTokenRequest?) {
        try {
            if (!provider.isInitialised(context)) {
                sendResponse(BridgeResult2.notInitialised())
            } else if (param?.sessionId != null) {
                val softToken = provider.softTokenInit2(param.sessionId)

                // A null or empty result, for example "", counts as failure and is reported as
                // "Init soft-token failed" rather than returned as success.
                if (softToken.isNullOrEmpty()) {
                    sendResponse(
                        BridgeResult2.error(
                            2,
                            "Init soft-token failed"
                        )
                    )
                } else {
                    sendResponse(BridgeResult2.success(InitSoftTokenResponse(ret = softToken)))
                }
            } else {
                sendResponse(
                    BridgeResult2.error(
                        2,
                        "Session ID missing"
                    )
                )
            }
        } catch (e: Exception) {
            // An exception, for example from the provider, gives an empty message, unlike the two
            // checked cases above.
            sendResponse(BridgeResult2.error(2, ""))
        }
    }
}
