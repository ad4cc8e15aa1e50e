/*
 * Passes each animated Float to the banner as its height, dropping negative values so this
 * listener never sets a height below zero.
 */
package com.ixbevo.dynamic.render.view.expandable

import android.animation.ValueAnimator

class ExpandAnimatorUpdateListener(view: ExpandableBannerView) :
    ValueAnimator.AnimatorUpdateListener {
    val mView = view

    override fun onAnimationUpdate(animation: ValueAnimator) {
        (animation.animatedValue as Float).let {
            if (it >= 0) {
                mView.setExpandProgress(it)
            }
        }
    }
}
