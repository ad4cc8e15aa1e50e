package com.dalveren.demoluban.portal.block

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/**
 * Main-thread blocks for the block monitor's test page: each holds the main thread long enough
 * for the monitor to report it.
 */
object BlockTriggers {
    const val BLOCK_MILLIS = 3000L

    /** A block inside an ordinary message posted to the view's thread. */
    fun normalBlock(view: View): Trigger = Trigger(view)

    /** A block inside an idle handler (the caller adds it to the main queue). */
    fun triggerIdleHandlerBlock() {
        SystemClock.sleep(BLOCK_MILLIS)
    }

    /**
     * A block inside touch handling: a down event goes to the window, whose activity holds it,
     * and the handling then holds on for durationMillis more.
     */
    fun triggerTouchEventBlock(view: View, durationMillis: Long) {
        view.post {
            val now = SystemClock.uptimeMillis()
            val down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0)
            try {
                view.rootView.dispatchTouchEvent(down)
            } finally {
                down.recycle()
            }
            SystemClock.sleep(durationMillis)
        }
    }

    class Trigger(private val view: View) {
        fun triggerBlock() {
            view.post { SystemClock.sleep(BLOCK_MILLIS) }
        }
    }
}
