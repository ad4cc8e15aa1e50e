package com.dalveren.luban.module.fps.business

import android.app.Activity
import com.google.firebase.perf.config.SamplingRandom
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.module.fps.business.monitors.FpsPageMonitor
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

/**
 * The FPS task: when its draw hits the sample rate it measures the tab pages shown
 * ([handleTabShow], ended by the module on hide) and the sampled scenarios of its config.
 */
internal class FpsTask(property: TaskProperty) : BaseTask(property) {

    @Volatile
    var isRunning = false
        private set

    /** The id of the tab page being measured, null when none. */
    @Volatile
    var tabPageId: String? = null

    var monitor: FpsPageMonitor? = null
        private set

    /** The scenarios whose frames are measured (from the config). */
    val sampledScenarios: MutableSet<String> = HashSet()

    override fun run() {
        val rate = if (property.forceSample) 100 else sampleRate
        isRunning = property.toggleOn && (rate >= 100 || (rate > 0 && SamplingRandom.nextInt(100) < rate))
        if (!isRunning) {
            LLog.i(TAG, "FpsTask not sampled, rate $rate")
            return
        }
        (property.config as? CcmsApmConfig.UiMonitor)?.let { sampledScenarios.addAll(it.scenes) }
        monitor = FpsPageMonitor()
    }

    /** Whether [activity] is the one whose tab page is being measured. */
    fun isTrackedPage(activity: Activity, pageTracking: PageTracking): Boolean =
        monitor?.activityRef?.get() === activity

    fun handleTabShow(activity: Activity, pageTracking: PageTracking) {
        if (!isRunning) {
            return
        }
        val info = pageTracking.pageTrackingInfo
        if (info.isTransparent) {
            return
        }
        tabPageId = info.pageId
        if (LLog.debugEnabled) {
            LLog.i(TAG, "onTabShow ${info.pageId}")
        }
        monitor?.onPageShow(activity, pageTracking)
    }

    companion object {
        private const val TAG = "FPS_Task"
    }
}
