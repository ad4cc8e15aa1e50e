package com.dalveren.app.ui.home.bottom

import android.view.animation.Animation

/** The tab bar slides out (already hidden); the caller is told when the slide ends. */
class BottomNavHideListener(private val callback: TabBarAnimationCallback) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        callback.onComplete()
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
