/*
 * Decides when a tagged view is fully on screen inside an optional RecyclerView, then reports it
 * through onGuideShow or gives up through onGuideFail. Each check either finishes, or posts a
 * ScrollToViewRunnable whose ScrollStopListener calls check again once scrolling is idle, or posts
 * another runnable to the list. Callers set active before the first check, and every outcome
 * clears it, so runnables still queued then do nothing.
 */
package com.ixbevo.dynamic.guide.highlight

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beeasy.renreren.R
import com.dalveren.app.network.captcha.CaptchaCallbackRunnable
import com.dalveren.mms.mmsgenericuploader.ussupload.SliceUploadTask
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.guide.util.ViewRectUtils
import kotlin.math.abs

/**
 * Visibility checker that retries via [View.post] until the target view is
 * fully visible inside the [RecyclerView] viewport, then invokes [onGuideShow].
 * Invokes [onGuideFail] when the view is gone or the list cannot bring it into view.
 */
class GuideChecker(
    val parentView: View,
    val recyclerView: RecyclerView?,
    val includeStatusBar: Boolean,
    val offset: Int,
    val viewTag: String,
    private val viewFinder: (String) -> View?,
    val onGuideShow: (View) -> Unit,
    val onGuideFail: () -> Unit
) {
    @Volatile
    var active = false
    /**
     * Falls back to 0 when the platform resource is missing, so the top margin is then offset
     * alone.
     */
    val statusBarHeight by lazy {
        val res = parentView.context.resources
        val resourceId = res.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) res.getDimensionPixelSize(resourceId) else 0
    }
    @Volatile
    var initialLastPosition = (recyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0

    /** Reports the failure and stops checking. */
    fun fail() {
        onGuideFail.invoke()
        active = false
    }

    /**
     * Checks whether [viewTag] is visible inside the [recyclerView] viewport.
     * If not, scrolls towards it or schedules a retry via [View.post].
     */
    fun check(animate: Boolean) {
        // Queued retries end here after a show or failure.
        if (!active) {
            return
        }
        // Without a list nothing can scroll, so one lookup decides the outcome with no retries.
        if (recyclerView == null) {
            val v = viewFinder.invoke(viewTag)
            if (v != null) {
                onGuideShow.invoke(v)
                active = false
            } else {
                fail()
            }
            return
        }
        val target = viewFinder.invoke(viewTag)
        if (target != null) {
            if (target.visibility == View.GONE) {
                // View explicitly hidden — definitively gone, no point retrying
                fail()
                return
            }
            val rect = Rect()
            // The view is not fully on screen here: it is clipped in either direction, has no
            // visible part at all, or is hidden by an ancestor.
            if (!target.getGlobalVisibleRect(rect) || rect.height() < target.height || rect.width() < target.width || !target.isShown) {
                if (!target.isAttachedToWindow) {
                    // A detached view has no screen position, so its adapter position is read from
                    // the DUContext stored in its tags.
                    val duContext = target.getTag(R.id.tag_key_du_context) as? DUContext
                    val pos = duContext?.position
                    val lastIdx = recyclerView.adapter?.itemCount?.minus(1) ?: 0
                    // Retries instead when the status bar case is off, the position is unknown, or
                    // the position is at or past the last adapter index.
                    if (!includeStatusBar || duContext == null || pos == null || pos >= lastIdx) {
                        scheduleRetry()
                    } else {
                        recyclerView.post(SliceUploadTask(this, pos, 1))
                    }
                } else {
                    // The view is attached but clipped, so it is scrolled into view; the listener
                    // then re-checks with animate false, so the edge-margin test below still
                    // applies.
                    recyclerView.post(ScrollToViewRunnable(this, target, includeStatusBar = false))
                }
                return
            }
            val rvRect = ViewRectUtils.getRectInAncestor(parentView, recyclerView)
            val childRect = ViewRectUtils.getRectInAncestor(parentView, target)
            // animate is true on the re-check after the scroll posted below, so the view is then
            // shown as it is; otherwise each edge must sit at least offset inside the list unless
            // the list cannot scroll that way, e.g. offset 16 and status bar 24 need a 40 px top
            // gap.
            if (animate || (abs(rvRect.top - childRect.top) >= offset + (if (includeStatusBar) statusBarHeight else 0) || !recyclerView.canScrollVertically(-1))
                && (abs(rvRect.bottom - childRect.bottom) >= offset || !recyclerView.canScrollVertically(1))
                && (abs(rvRect.left - childRect.left) >= offset || !recyclerView.canScrollHorizontally(-1))
                && (abs(rvRect.right - childRect.right) >= offset || !recyclerView.canScrollHorizontally(1))
            ) {
                onGuideShow.invoke(target)
                active = false
                return
            }
            recyclerView.post(ScrollToViewRunnable(this, target, includeStatusBar = true))
            return
        }
        // The view was not found, so the checker gives up only when the list already shows its
        // final item completely, e.g. position 9 of 10 items, or when the item count equals the
        // position captured at construction; otherwise it retries.
        val lm = recyclerView.layoutManager
        val lastVisible = lm as? LinearLayoutManager
        val lastIdx = lastVisible?.findLastCompletelyVisibleItemPosition()
        val lastAdapterIdx = recyclerView.adapter?.itemCount?.minus(1)
        var canScrollToEnd = lastIdx != null && lastAdapterIdx == lastIdx
        if (!canScrollToEnd) {
            val adapterItemCount = recyclerView.adapter?.itemCount
            canScrollToEnd = adapterItemCount == initialLastPosition
        }
        if (canScrollToEnd) {
            fail()
        } else {
            scheduleRetry()
        }
    }

    /**
     * Posts another check to the [recyclerView]'s message queue.
     */
    fun scheduleRetry() {
        // Does nothing when there is no list.
        recyclerView?.post(CaptchaCallbackRunnable(this, 7))
    }
}
