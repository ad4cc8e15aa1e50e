package com.dalveren.addon.coinanimation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.dalveren.addon.coinanimation.impl.CoinAnimationFormatter

/**
 * Plays the animation as a label over the activity's content: the added coins and the new
 * balance rise and fade out, then the label is removed and the callback told.
 */
abstract class CoinAnimationBase(private val formatter: CoinAnimationFormatter) : CoinAnimationProvider {

    override fun showAnimation(
        activity: Activity,
        coinsToAdd: Long,
        totalCoins: Long,
        callback: CoinAnimationProvider.Callback
    ) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val density = activity.resources.displayMetrics.density
        val label = TextView(activity).apply {
            text = "+${formatter.format(coinsToAdd)}\n${formatter.format(totalCoins)}"
            gravity = Gravity.CENTER
            textSize = 24f
            setTextColor(Color.rgb(0xEE, 0x4D, 0x2D))
        }
        content.addView(
            label,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        label.animate()
            .translationY(-RISE_DP * density)
            .alpha(0f)
            .setDuration(DURATION_MS)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    content.removeView(label)
                    callback.onAnimationEnd()
                }
            })
            .start()
    }

    companion object {
        const val DURATION_MS = 1200L
        const val RISE_DP = 120f
    }
}
