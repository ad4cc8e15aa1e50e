package com.dalveren.app.ui.home.bottom

import android.view.View
import android.view.animation.Animation

/** The tab bar slides in: it is made visible as the slide starts, and the caller told at its end. */
class BottomNavShowListener(
    private val navView: View,
    private val callback: TabBarAnimationCallback,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        navView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation) {
        callback.onComplete()
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
