package com.dalveren.luban.module.fullload.business.monitor

import android.app.Activity
import android.os.SystemClock
import android.view.View
import com.dalveren.luban.common.lcp.MeetConditionCollection
import com.dalveren.luban.common.lcp.MonitorResult
import com.dalveren.luban.common.lcp.TraversalMonitor
import com.dalveren.luban.common.lcp.ViewTreeTraversalHelper
import com.dalveren.luban.common.lcp.ViewTreeTraversalListener
import com.dalveren.luban.common.utils.thread.ThreadUtils
import java.lang.ref.WeakReference

/**
 * Drives a page's full-load detection: every [periodInterval] ms in which the page drew or laid
 * out, the shared view-tree traversal hands it the page's views, and it queues a
 * FullLoadComputeTask for them on the full-load thread. It stops once the monitor config's
 * detection duration (when above 0) has passed since the load began.
 */
internal class LcpTracker(
    private val periodInterval: Long,
    private val monitor: FullLoadMonitor,
) : TraversalMonitor {

    /**
     * Joins the traversal rounds of [activity]'s view tree, with a fresh record of when each view
     * was first found loaded.
     */
    fun start(activity: Activity) {
        if (monitor.results == null) monitor.results = LinkedHashMap()
        ThreadUtils.instance.runOnMainThread {
            ViewTreeTraversalHelper.listenersByActivity
                .getOrPut(activity.hashCode()) { ViewTreeTraversalListener(WeakReference(activity)) }
                .addMonitor(this)
        }
    }

    override fun id(): Long = periodInterval

    override fun check(drawn: Boolean, laidOut: Boolean): MonitorResult {
        val duration = FullLoadConfig.monitor?.detectionDuration ?: 0L
        if (duration > 0 && SystemClock.uptimeMillis() - monitor.loadStartTime > duration) {
            return MonitorResult.STOP
        }
        return if (drawn || laidOut) MonitorResult.CONTINUE else MonitorResult.SKIP
    }

    override fun onActivity(activity: Activity) {}

    override fun onTraversal(activity: Activity, collection: MeetConditionCollection) {
        if (monitor.keyboardSuspected) return
        val views: List<View> = (collection.viewInfos + collection.childInfos).map { it.view }.distinct()
        val timestamp = SystemClock.uptimeMillis()
        monitor.lastDetectTime = timestamp
        FullLoadViewTags.handler.post(
            FullLoadComputeTask(
                monitor,
                true,
                views,
                views.map { it as? ExposureProgressCollector },
                views.map { it as? BannerProgressMonitor },
                timestamp,
            )
        )
    }
}
