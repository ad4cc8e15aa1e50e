/*
 * Pauses carousel autoscroll while a finger is down or moving on the pager, and restarts the delay
 * on release or cancel. Returning false leaves the event for the pager to handle as usual.
 */
package com.ixbevo.dynamic.render.view.loop

import android.view.MotionEvent
import android.view.View

class LoopTouchListener(private val owner: LoopView) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_DOWN ->
                // 用户触摸轮播图时，停止自动播放
                owner.mainHandler.removeCallbacks(owner.autoScrollRunnable)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                // 用户松开触摸时，重新启动自动播放
                owner.startAutoScroll()
        }
        return false
    }
}
