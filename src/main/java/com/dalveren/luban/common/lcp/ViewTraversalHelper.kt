package com.dalveren.luban.common.lcp

import android.app.Activity
import android.view.View
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.thread.ThreadUtils

/**
 * Walks an activity's view tree for the traversal monitors: [dispatchMeetConditions] traverses the
 * decor view on the main thread (one collection per monitor) and hands each monitor its result.
 */
internal object ViewTraversalHelper {

    private const val TAG = "ViewTraversalHelper"

    /**
     * Traverses [activity]'s views for [monitors]; with [notMeetCondition] every view is looked up
     * as a leaf (no background or row handling).
     */
    @JvmStatic
    fun dispatchMeetConditions(activity: Activity, notMeetCondition: Boolean, monitors: List<TraversalMonitor>) {
        ThreadUtils.instance.runOnMainThread {
            try {
                val root = activity.window?.peekDecorView() ?: return@runOnMainThread
                val collections = monitors.map { MeetConditionCollection() }
                val width = root.width
                val height = root.height
                if (notMeetCondition) {
                    NotMeetConditionTraversal(activity, root, 0f, 0f, 0, 0, width, height).invoke(collections)
                } else {
                    MeetConditionTraversal(activity, root, 0f, 0f, 0, 0, width, height).invoke(collections)
                }
                for (i in monitors.indices) {
                    monitors[i].onTraversal(activity, collections[i])
                }
            } catch (t: Throwable) {
                LLog.error(TAG, t)
            }
        }
    }

    /** Traverses a visible [child] within the given bounds, null for a hidden or empty one. */
    @JvmStatic
    fun findChildViewInfo(
        activity: Activity,
        child: View,
        offsetX: Float,
        offsetY: Float,
        boundLeft: Int,
        boundTop: Int,
        boundWidth: Int,
        boundHeight: Int,
        collections: List<MeetConditionCollection>
    ): ViewInfo? {
        if (child.visibility != View.VISIBLE || child.width <= 0 || child.height <= 0) {
            return null
        }
        return MeetConditionTraversal(activity, child, offsetX, offsetY, boundLeft, boundTop, boundWidth, boundHeight)
            .invoke(collections)
    }

    /**
     * The rectangle of a leaf [view] clipped to the bounds, added to every collection; null when
     * the view is hidden, translucent or wholly outside the bounds.
     */
    @JvmStatic
    fun findViewInfo(
        activity: Activity,
        view: View,
        offsetX: Float,
        offsetY: Float,
        boundLeft: Int,
        boundTop: Int,
        boundWidth: Int,
        boundHeight: Int,
        collections: List<MeetConditionCollection>
    ): ViewInfo? {
        if (view.visibility != View.VISIBLE || view.alpha <= 0f) {
            return null
        }
        val x = (view.x + offsetX).toInt()
        val y = (view.y + offsetY).toInt()
        val left = maxOf(x, boundLeft)
        val top = maxOf(y, boundTop)
        val width = maxOf(minOf(x + view.width, boundLeft + boundWidth) - left, 0)
        val height = maxOf(minOf(y + view.height, boundTop + boundHeight) - top, 0)
        if (width == 0 || height == 0) {
            return null
        }
        val info = ViewInfo(offsetX, offsetY, view.width, view.height, left, top, width, height, view)
        for (collection in collections) {
            collection.viewInfos.add(info)
        }
        return info
    }
}
