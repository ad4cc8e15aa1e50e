/*
 * Relays each ValueAnimator frame to a view: mode 0 sets a CircleProgressBar's integer progress
 * and redraws it, and any other mode sets a DynamicFloatingView's alpha.
 */
package com.dalveren.dalnezo.livenesscheck.ui.widget

import android.animation.ValueAnimator
import android.view.View
import com.ixbevo.dynamic.render.view.floating.DynamicFloatingView

class ViewAnimationUpdateListener(private val target: View, private val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // The casts throw if the view or the animated value does not fit the mode: mode 0
                // needs an Int animator, and other modes need a Float one.
                target as CircleProgressBar
                target.progress = animation.animatedValue as Int
                target.invalidate()
            }
            else -> {
                target as DynamicFloatingView
                target.alpha = animation.animatedValue as Float
                target.lastAlpha = target.alpha
            }
        }
    }
}
