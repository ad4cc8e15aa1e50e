package com.dalveren.luban.module.rnlag.business.monitors

import android.app.Activity
import android.view.Choreographer
import android.view.MotionEvent
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.luban.common.fps.collectors.SmoothRateCalculator
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.module.rnlag.business.collectors.PageDurationCollector
import com.dalveren.luban.module.rnlag.business.collectors.RnLagFpsCollector
import com.dalveren.luban.module.rnlag.data.RNLagInfo
import com.dalveren.luban.toggle.FeatureToggles
import java.util.Timer

/**
 * Measures the smoothness of a React Native page from [start] to [report]: every frame goes to
 * the smooth-rate calculator, the drop collector and the duration collector; the user's drags
 * count as scrolling ([touchHandler]). With the debug window on, the figures are shown once a
 * second.
 */
class RnLagMonitor : FpsMonitor.FpsListener {

    /** Marks the activity as scrolling while a finger moves on it. */
    class TouchHandler {
        fun dispatch(activity: Activity, event: MotionEvent?) {
            val data = FpsMonitor.getActivityFpsData(activity) ?: return
            when (event?.actionMasked) {
                MotionEvent.ACTION_MOVE -> data.scrolling.set(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> data.scrolling.set(false)
                else -> {}
            }
        }
    }

    @JvmField
    val rateCalculator = SmoothRateCalculator(false)

    @JvmField
    val dropCollector = RnLagFpsCollector()

    @JvmField
    val durationCollector = PageDurationCollector()

    @Volatile
    var running = false
        private set

    @Volatile
    var pageName: String? = null
        private set

    /** The last page's figures. */
    @Volatile
    var lastInfo: RNLagInfo? = null
        private set

    private val touchHandler = TouchHandler()

    private var debugTimer: Timer? = null

    fun touchHandler(): TouchHandler? = touchHandler

    fun start(activity: Activity, pageName: String?) {
        stop()
        this.pageName = pageName
        rateCalculator.start()
        dropCollector.start()
        durationCollector.start()
        running = true
        FpsMonitor.addListener(this)
        activity.runOnUiThread { FpsMonitor.observe(Choreographer.getInstance()) }
        if (FeatureToggles.debugWindowEnabled) {
            debugTimer = Timer("luban-rnlag-debug", true).apply {
                schedule(JsFpsDebugWindowTask(this@RnLagMonitor), 1000L, 1000L)
            }
        }
    }

    override fun onFrame(frameDurationNanos: Long, missedFrames: Int, vsyncTimeNanos: Long, isScrolling: Boolean) {
        if (!running) {
            return
        }
        dropCollector.onFrame(frameDurationNanos, missedFrames, vsyncTimeNanos, isScrolling)
        durationCollector.onFrame(frameDurationNanos, missedFrames, vsyncTimeNanos, isScrolling)
    }

    /**
     * Ends the measure of the page and keeps its figures in [lastInfo]; nothing happens when no
     * measure runs. [pageName] overrides the name the measure started with.
     */
    fun report(
        activity: Activity,
        pageTracking: PageTracking? = null,
        pageName: String? = null,
        fromPage: String? = null
    ): RNLagInfo? {
        if (!running) {
            return null
        }
        val name = pageName ?: pageTracking?.pageTrackingInfo?.pageId ?: this.pageName
        val info = RNLagInfo(
            name,
            fromPage,
            rateCalculator.formatRate(rateCalculator.scrollRate),
            rateCalculator.formatRate(rateCalculator.getOverallRate()),
            dropCollector.dropDuration / NANOS_PER_MILLI,
            dropCollector.overallDropDuration / NANOS_PER_MILLI,
            durationCollector.scrollDuration / NANOS_PER_MILLI,
            durationCollector.getPageDuration(),
            dropCollector.severeDropCount
        )
        lastInfo = info
        if (LLog.debugEnabled) {
            LLog.i("RNLag_Task", "report ${activity.javaClass.simpleName}: $info")
        }
        stop()
        return info
    }

    /** Ends the measure without figures. */
    fun stop() {
        running = false
        FpsMonitor.removeListener(this)
        debugTimer?.cancel()
        debugTimer = null
        rateCalculator.reset()
        dropCollector.reset()
        durationCollector.reset()
    }

    companion object {
        private const val NANOS_PER_MILLI = 1_000_000L
    }
}
