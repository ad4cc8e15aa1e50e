package com.dalveren.addon.coinanimation

import android.app.Activity

/**
 * Plays the coin-collect animation over an activity.
 */
interface CoinAnimationProvider {

    /**
     * Shows [coinsToAdd] coins going into a balance of [totalCoins]; [callback] is told once the
     * animation has ended.
     */
    fun showAnimation(activity: Activity, coinsToAdd: Long, totalCoins: Long, callback: Callback)

    interface Callback {
        fun onAnimationEnd()
    }
}
