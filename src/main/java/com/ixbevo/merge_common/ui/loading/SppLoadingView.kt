/*
 * A ConstraintLayout that shows a three-ball bouncing loader. It inflates a small or middle layout
 * into itself, chosen by a styled attribute, and collects the three ball views in init. When
 * attached to a window, each ball first runs a motionless translate whose length staggers its
 * start, then begins an endless vertical bounce. Detaching clears those animations. The ballViews
 * list is filled once in init and read by both window callbacks.
 */
package com.ixbevo.merge_common.ui.loading

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beeasy.renreren.R

class SppLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    @JvmField
    val ballViews = ArrayList<View>()
    @JvmField
    var rootView: ConstraintLayout? = null

    init {
        val attr = context.obtainStyledAttributes(attrs, R.styleable.PDefaultLoader)
        // Attribute index 0 of PDefaultLoader defaults to 1 when unset. Only 0 picks the small
        // layout; 1 and any other value inflate the middle one.
        val type = attr.getInt(0, 1)
        attr.recycle()
        rootView = when (type) {
            0 -> LayoutInflater.from(context).inflate(R.layout.spp_p_layout_default_loader_small, this, true) as ConstraintLayout
            1 -> LayoutInflater.from(context).inflate(R.layout.spp_p_layout_default_loader_middle, this, true) as ConstraintLayout
            else -> LayoutInflater.from(context).inflate(R.layout.spp_p_layout_default_loader_middle, this, true) as ConstraintLayout
        }

        ballViews.clear()
        // The !! calls mean the inflated layout must contain ball_1, ball_2 and ball_3, or
        // construction throws.
        ballViews.add(rootView!!.findViewById<View>(R.id.ball_1)!!)
        ballViews.add(rootView!!.findViewById<View>(R.id.ball_2)!!)
        ballViews.add(rootView!!.findViewById<View>(R.id.ball_3)!!)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val handler = Handler()
        for (index in 0 until ballViews.size) {
            // The cast requires every ball view to be an ImageView.
            val ballView = ballViews[index] as ImageView
            val animation: Animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f
            )
            // This animation moves nothing and only acts as a delay. Ball 0 gets 0 ms, ball 1 gets
            // 150 ms and ball 2 gets 300 ms, so the balls start bouncing one after another.
            animation.duration = (index * 150).toLong()

            // Moves the ball vertically from 0.2 of its own height above its place to 0.2 below.
            val loopAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                -0.2f,
                Animation.RELATIVE_TO_SELF,
                0.2f
            )
            loopAnimation.duration = 300
            loopAnimation.repeatCount = Animation.INFINITE
            // With REVERSE, each 300 ms pass runs down and then back up, so a full bounce takes
            // 600 ms and repeats until cleared.
            loopAnimation.repeatMode = Animation.REVERSE
            // Once the staggered delay has elapsed, start the bouncing loop
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(anim: Animation?) {}

                override fun onAnimationEnd(anim: Animation?) {
                    ballView.startAnimation(loopAnimation)
                }

                override fun onAnimationRepeat(anim: Animation?) {}
            })
            ballView.startAnimation(animation)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        for (index in 0 until ballViews.size) {
            val ballView = ballViews[index] as ImageView
            // The bounce repeats forever, so it only stops when it is cleared here.
            ballView.clearAnimation()
        }
    }
}
