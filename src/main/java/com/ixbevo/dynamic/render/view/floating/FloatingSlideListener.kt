/*
 * Applies each animated value as translationX and records it in lastTranslationX; used for the
 * slide back to 0 after scrolling stops.
 */
package com.ixbevo.dynamic.render.view.floating

import android.animation.ValueAnimator

class FloatingSlideListener(private val floatingView: DynamicFloatingView) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        floatingView.translationX = animator.animatedValue as Float
        floatingView.lastTranslationX = floatingView.translationX
    }
}
