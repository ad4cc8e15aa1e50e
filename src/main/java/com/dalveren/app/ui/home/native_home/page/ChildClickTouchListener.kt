/*
 * Lets taps that land on the list's first item reach a clickable view inside the item laid out at
 * position 1. The RecyclerView asks onInterceptTouchEvent about every touch. When the touched
 * child is at adapter position 0 and the gesture detector reports the event as handled, the
 * listener searches the position-1 view tree for the first view under the touch that has click
 * listeners. It calls performClick on that view. Returning true then claims the gesture, and the
 * empty onTouchEvent receives the rest of it.
 */
package com.dalveren.app.ui.home.native_home.page

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class ChildClickTouchListener(recyclerView: RecyclerView) :
    RecyclerView.OnItemTouchListener {

    private val gestureDetector: GestureDetector

    /**
     * Returns false and leaves the event to normal handling unless all of these hold: a child lies
     * under the point, that child is at adapter position 0, the detector reports the event, a
     * layout manager is set, position 1 is laid out, and a clickable view is found there.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        // The && short-circuits, so the gesture detector is only fed events that land on position
        // 0; moving its call earlier would feed it every touch.
        if (child != null
            && rv.getChildAdapterPosition(child) == 0
            && gestureDetector.onTouchEvent(e)
        ) {
            if (rv.layoutManager === null) {
                return false
            }
            // findViewByPosition gives null when position 1 is not currently laid out, for example
            // when it is scrolled away, and then no click is made.
            val pager = checkNotNull(rv.layoutManager).findViewByPosition(1)
            if (pager != null) {
                val pagerPos = IntArray(2)
                pager.getLocationInWindow(pagerPos)
                val clickTarget = findClickableChild(pager, e)
                if (clickTarget != null) {
                    val newStart = MotionEvent.obtain(e)
                    val childPos = IntArray(2)
                    clickTarget.getLocationInWindow(childPos)
                    newStart.setLocation(e.rawX - childPos[0], e.rawY - childPos[1])
                    // The click goes straight to the found view; the touch event itself is not
                    // dispatched to it.
                    clickTarget.performClick()
                    newStart.recycle()
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    /**
     * Depth-first, pre-order search. A node is returned if its window rectangle, edges included,
     * contains the event's raw point and it has click listeners. Otherwise each child is searched
     * in index order, whether or not the parent contains the point, and the first hit wins.
     * Example: a node at window (100, 200) sized 50 by 40 covers x 100 to 150 and y 200 to 240, so
     * raw (150, 240) still matches.
     */
    private fun findClickableChild(node: View, original: MotionEvent): View? {
        val larPos = IntArray(2)
        node.getLocationInWindow(larPos)
        val left = larPos[0]
        val top = larPos[1]
        val right = left + node.width
        val bottom = top + node.height
        if (original.rawX >= left && original.rawX <= right) {
            if (original.rawY >= top && original.rawY <= bottom) {
                if (node.hasOnClickListeners()) {
                    return node
                }
            }
        }
        if (node is ViewGroup) {
            for (i in 0 until node.childCount) {
                val target = findClickableChild(node.getChildAt(i), original)
                if (target != null) {
                    return target
                }
            }
        }
        return null
    }

    init {
        gestureDetector = GestureDetector(recyclerView.context, ChildClickGestureListener())
    }
}
