/*
 * Sets the floating view's alpha to each animated value and copies it into lastAlpha, where the
 * next fade starts.
 */
package com.ixbevo.dynamic.render.view.floating

import android.animation.ValueAnimator

class FloatingAlphaListener(private val floatingView: DynamicFloatingView) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        floatingView.alpha = animator.animatedValue as Float
        floatingView.lastAlpha = floatingView.alpha
    }
}
