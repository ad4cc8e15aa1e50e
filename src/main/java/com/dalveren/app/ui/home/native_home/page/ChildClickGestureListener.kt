package com.dalveren.app.ui.home.native_home.page

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Reports taps only: the detector of ChildClickTouchListener returns true for the up event of a
 * single tap, and false for presses, scrolls and flings.
 */
internal class ChildClickGestureListener : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent): Boolean = true
}
