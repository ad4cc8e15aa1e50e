/*
 * Keeps one DispatchingListener per integer key, each wrapping a GestureDetector for an activity
 * and fanning detected gestures out to its list of GestureListener objects. Touches passed to
 * onTouchEvent reach the detector, which calls back here. A down reports onDown, and a scroll past
 * 30 pixels or any fling reports onMove. DeferredActionTask removes listeners and drops empty
 * entries.
 */
package com.dalveren.luban.module.fullload.business.gesture

import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

internal object GestureListenerRegistry {
    val activityListeners = HashMap<Int, DispatchingListener>()

    class DispatchingListener(activity: Activity) : GestureDetector.OnGestureListener {
        val listeners = ArrayList<GestureListener>()

        private val detector = GestureDetector(activity, this)

        /** Feeds a touch of the page to the detector, which calls back the gestures below. */
        fun onTouchEvent(event: MotionEvent): Boolean = detector.onTouchEvent(event)

        override fun onDown(event: MotionEvent): Boolean {
            runCatching {
                listeners.forEach {
                    it.onDown()
                }
            }
            // Returning true makes the detector's onTouchEvent report the down as handled.
            return true
        }

        override fun onShowPress(event: MotionEvent) {}

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            runCatching {
                // When e1 is null nothing fires. For example, a drag from x=100 to x=125 with y
                // unchanged stays within 30 and is ignored, while a drag from x=100 to x=131
                // reports a move.
                e1?.let { e1 ->
                    e2?.let { e2 ->
                        if (abs(e1.x - e2.x) > 30f || abs(e1.y - e2.y) > 30f) {
                            listeners.forEach {
                                it.onMove()
                            }
                        }
                    }
                }
            }
            return true
        }

        override fun onLongPress(e: MotionEvent) {}

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float,
        ): Boolean {
            runCatching {
                listeners.forEach {
                    it.onMove()
                }
            }
            return true
        }
    }
}
