/*
 * Handles the web bridge module named showCoinCollectAnimation. A null request, or one that fails
 * hasInvalidCoins, gets an error response. Any other request is posted to the UI thread, where
 * DispatchRunnable case 0 calls the provider's showAnimation.
 */
package com.dalveren.addon.coinanimation.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.coinanimation.CoinAnimationProvider
import com.dalveren.addon.coinanimation.proto.CoinAnimationRequest
import com.dalveren.addon.coinanimation.proto.legacy.WebCoinAnimationResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class CoinAnimationBridge(
    ctx: Context,
    @JvmField val provider: CoinAnimationProvider
) : BridgeHandler<CoinAnimationRequest, WebCoinAnimationResponse>(ctx, CoinAnimationRequest::class.java, WebCoinAnimationResponse::class.java) {

    override fun getModuleName(): String {
        return "showCoinCollectAnimation"
    }

    override fun onBridgeCalled(requestModel: CoinAnimationRequest?) {
        if (requestModel == null) {
            // Errors set both errorCode and error to 1 and add a readable message.
            sendResponse(WebCoinAnimationResponse(
                    1,
                    1,
                    "Request must not be null"))
            return
        }
        if (requestModel.hasInvalidCoins()) {
            sendResponse(WebCoinAnimationResponse(
                    1,
                    1,
                    "Coins to add should be more than 0"))
            return
        }
        // showAnimation and runOnUiThread both need an Activity, so the bridge context is cast.
        // caseId 0 selects the animation branch of DispatchRunnable.
        val activity = context as? Activity
        activity?.runOnUiThread(DispatchRunnable(this, activity, requestModel, 0))
    }
}
