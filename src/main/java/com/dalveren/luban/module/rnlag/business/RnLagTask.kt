package com.dalveren.luban.module.rnlag.business

import android.app.Activity
import android.content.Context
import com.google.firebase.perf.config.SamplingRandom
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.fps.FpsExecutor
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.module.rnlag.business.monitors.RnLagMonitor
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import java.lang.ref.WeakReference

/**
 * The RN lag task: when its draw hits the sample rate it measures each React Native tab page
 * from show ([onTabShow]) until the module reports it on hide.
 */
class RnLagTask(property: TaskProperty) : BaseTask(property) {

    @Volatile
    var enabled = false
        private set

    var monitor: RnLagMonitor? = null
        private set

    /** The activity of the page being measured. */
    @Volatile
    var activityRef: WeakReference<Activity>? = null

    /** The page shown before the React context came up (reported once it is). */
    @Volatile
    var pendingPage: String? = null

    /** The id of the tab page being measured. */
    @Volatile
    var lastTabPage: String? = null

    override fun run() {
        val rate = if (property.forceSample) 100 else sampleRate
        enabled = property.toggleOn && (rate >= 100 || (rate > 0 && SamplingRandom.nextInt(100) < rate))
        if (!enabled) {
            LLog.d(TAG, "RnLagTask not sampled, rate $rate")
            return
        }
        monitor = RnLagMonitor()
    }

    fun onTabShow(context: Context, pageTracking: PageTracking) {
        if (!enabled || context !is Activity || pageTracking.pageTrackingInfo.isTransparent) {
            return
        }
        FpsExecutor.futureTask(Runnable {
            recordPage(context, pageTracking)
            monitor?.start(context, getPageName(context))
        })
    }

    /** Remembers [activity]'s page as the one being measured. */
    fun recordPage(activity: Activity, pageTracking: PageTracking) {
        activityRef = WeakReference(activity)
        lastTabPage = pageTracking.pageTrackingInfo.pageId
        pendingPage = lastTabPage
    }

    /** Whether a hide on [activity] ends the page being measured. */
    fun matchesTabHide(activity: Activity, pageTracking: PageTracking): Boolean =
        activityRef?.get() === activity

    /** The name the page of [activity] is measured under. */
    fun getPageName(activity: Activity): String = lastTabPage ?: activity.javaClass.simpleName

    /** Ends the measure in progress without figures. */
    fun finishMonitoring(activity: Activity, pageTracking: PageTracking?) {
        monitor?.stop()
    }

    companion object {
        private const val TAG = "RNLag_Task"
    }
}
