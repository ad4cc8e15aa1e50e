package com.ixbevo.dynamic.guide.highlight

import android.graphics.Rect
import android.view.View
import com.ixbevo.dynamic.guide.util.ViewRectUtils

/**
 * Scrolls the [GuideChecker.recyclerView] so that the child [View] sits [GuideChecker.offset]
 * inside the nearer edge, then checks again once scrolling has stopped.
 */
class ScrollToViewRunnable(
    private val guide: GuideChecker,
    private val view: View,
    private val includeStatusBar: Boolean
) : Runnable {

    override fun run() {
        // Throws on a null list; check posts this runnable only after its null-list branch has
        // returned.
        val rvRect: Rect = ViewRectUtils.getRectInAncestor(guide.parentView, guide.recyclerView!!)
        val childRect: Rect = ViewRectUtils.getRectInAncestor(guide.parentView, view)

        // The child has no size yet, so try again later
        if (childRect.width() == 0 && childRect.height() == 0) {
            guide.scheduleRetry()
            return
        }

        // Example: child.left 20, rv.left 0, offset 16 gives dx 4, leaving the child's left edge
        // 16 px inside the list.
        val dx: Int = if (childRect.centerX() <= rvRect.centerX()) {
            // Scroll left to show the child from the left
            childRect.left - rvRect.left - guide.offset
        } else {
            // Scroll right to show the child from the right
            childRect.right - rvRect.right + guide.offset
        }

        val dy: Int = if (childRect.centerY() <= rvRect.centerY()) {
            // Scroll up to show the child from the top
            childRect.top - rvRect.top - guide.offset -
                if (guide.includeStatusBar) guide.statusBarHeight else 0
        } else {
            // Scroll down to show the child from the bottom
            childRect.bottom - rvRect.bottom + guide.offset
        }

        // Register a one-shot listener to check again after the scroll has stopped
        guide.recyclerView?.addOnScrollListener(ScrollStopListener(guide, includeStatusBar))
        // The flag given to the listener above becomes check's animate argument; true shows a
        // fully visible target without retesting edge margins.
        guide.recyclerView.smoothScrollBy(dx, dy)
    }
}
