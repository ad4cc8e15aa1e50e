package com.dalveren.luban.common.fps.collectors

import com.dalveren.luban.common.fps.FpsChoreographer

/**
 * Logs the fps that [collector] measured, once a second from [FrameRateCollector.start] until
 * the collector is reset (which removes this callback).
 */
internal class FrameCallback(private val collector: FrameRateCollector) : Runnable {
    override fun run() {
        FpsLogger.i("fps ${collector.computeFps()}")
        FpsChoreographer.postDelayed(this, 1000L)
    }
}
