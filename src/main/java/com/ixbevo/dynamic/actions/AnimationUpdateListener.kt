/*
 * Passes each animation frame's value to the host action: every update casts the animator's
 * current value to Float, so the animator must produce floats, then calls applyValue with the
 * stored context, key and view.
 */
package com.ixbevo.dynamic.actions

import android.animation.ValueAnimator
import android.view.View
import com.ixbevo.dynamic.base.DUContext

class AnimationUpdateListener(
    private val host: ViewPropertyAnimateAction,
    private val duContext: DUContext,
    private val key: String,
    private val view: View
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val current = animator.animatedValue as Float
        host.applyValue(duContext, key, view, current)
    }
}
