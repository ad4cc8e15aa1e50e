package com.dalveren.addon.coinanimation.bridge.web

import com.dalveren.addon.coinanimation.CoinAnimationProvider
import com.dalveren.addon.coinanimation.proto.legacy.WebCoinAnimationResponse

/**
 * Answers the web call once the animation has played.
 */
class CoinAnimationCallback(private val bridge: CoinAnimationBridge) : CoinAnimationProvider.Callback {
    override fun onAnimationEnd() {
        bridge.sendResponse(WebCoinAnimationResponse(0, 0, null))
    }
}
