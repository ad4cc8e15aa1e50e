package com.dalveren.luban.module.rnlag.business.collectors

import android.os.SystemClock
import com.dalveren.luban.common.fps.collectors.RateCollector

/**
 * How long the page has been measured ([getPageDuration], millis) and how much of that time
 * frames came while scrolling ([scrollDuration], nanos).
 */
class PageDurationCollector : RateCollector {

    @JvmField
    var scrollDuration: Long = 0L

    private var startUptime = 0L

    override fun start() {
        startUptime = SystemClock.uptimeMillis()
    }

    override fun reset() {
        scrollDuration = 0L
        startUptime = 0L
    }

    override fun onFrame(frameDurationNanos: Long, missedFrames: Int, vsyncTimeNanos: Long, isScrolling: Boolean) {
        if (isScrolling) {
            scrollDuration += frameDurationNanos
        }
    }

    fun getPageDuration(): Long = if (startUptime == 0L) 0L else SystemClock.uptimeMillis() - startUptime
}
