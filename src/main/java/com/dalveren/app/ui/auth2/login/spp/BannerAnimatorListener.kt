/*
 * Forwards each animation frame to one target, chosen by type: 0 sets a ClipDrawable level from an
 * Int value, and any other type sets ExpandableBannerView progress from a Float. A mismatched
 * target or value type throws ClassCastException.
 */
package com.dalveren.app.ui.auth2.login.spp

import android.animation.ValueAnimator
import android.graphics.drawable.ClipDrawable
import com.ixbevo.dynamic.render.view.expandable.ExpandableBannerView

class BannerAnimatorListener(
    private val target: Any,
    private val type: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 ->
                (target as ClipDrawable).level =
                    animation.animatedValue as Int

            else ->
                (target as ExpandableBannerView).setExpandProgress(animation.animatedValue as Float)
        }
    }
}
