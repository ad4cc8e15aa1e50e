package com.dalveren.luban.common.fps.collectors

/** A frame statistic: started and reset by the fps task, fed each frame that FpsMonitor sees. */
interface RateCollector {
    fun start()

    fun reset()

    fun onFrame(frameDurationNanos: Long, missedFrames: Int, vsyncTimeNanos: Long, isScrolling: Boolean)

    fun onScrollStateChanged(scrolling: Boolean, scrollState: Int) {}
}
