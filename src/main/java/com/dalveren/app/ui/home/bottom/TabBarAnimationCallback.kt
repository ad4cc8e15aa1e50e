package com.dalveren.app.ui.home.bottom

/** Told once the tab bar has finished showing or hiding (or had nothing to do). */
fun interface TabBarAnimationCallback {
    fun onComplete()
}
