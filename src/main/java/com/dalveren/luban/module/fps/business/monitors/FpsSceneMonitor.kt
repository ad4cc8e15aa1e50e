package com.dalveren.luban.module.fps.business.monitors

import android.app.Activity
import android.os.SystemClock
import android.view.View
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.luban.common.fps.collectors.SmoothRateCalculator
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.module.fps.data.FpsInfo
import java.util.Collections

/**
 * Measures the frames of one page or scenario from [start] to [end]: the frame durations go to
 * [records] and a smooth-rate calculator; [end] turns them into an [FpsInfo].
 */
class FpsSceneMonitor(val name: String) : FpsMonitor.FpsListener {

    @Volatile
    var running = false

    /** The frame durations (nanos) seen while running. */
    val records: MutableList<Long> = Collections.synchronizedList(ArrayList())

    /** The view the scene scrolls in, if the caller named one. */
    var currentView: View? = null

    private val rateCalculator = SmoothRateCalculator(false)

    private var startUptime = 0L

    fun start() {
        records.clear()
        rateCalculator.reset()
        startUptime = SystemClock.uptimeMillis()
        running = true
        rateCalculator.start()
        FpsMonitor.addListener(this)
    }

    override fun onFrame(frameDurationNanos: Long, missedFrames: Int, vsyncTimeNanos: Long, isScrolling: Boolean) {
        if (running) {
            records.add(frameDurationNanos)
        }
    }

    /**
     * Stops the measure and returns what it saw; the activity and page (when known) only name the
     * result in the log.
     */
    fun end(activity: Activity?, pageTracking: PageTracking?, scenario: String, fromPage: String?): FpsInfo {
        running = false
        FpsMonitor.removeListener(this)
        val info = FpsInfo(
            scenario,
            fromPage,
            records.size,
            SystemClock.uptimeMillis() - startUptime,
            rateCalculator.formatRate(rateCalculator.pollFrameCounts()),
            rateCalculator.formatRate(rateCalculator.getScrollCounts())
        )
        rateCalculator.reset()
        FpsMonitorManager.lastInfo = info
        if (LLog.debugEnabled) {
            LLog.i("FPS_Task", "end $scenario (${pageTracking?.pageTrackingInfo?.pageId ?: activity}): $info")
        }
        return info
    }
}
