package com.dalveren.luban.common.fps.collectors

/**
 * Sums the time (nanos) of the frames that dropped: [overallDropDuration] of all of them,
 * [dropDuration] of those while scrolling. Which frames count is the subclass's rule.
 */
abstract class FrameDropCollector : RateCollector {

    @JvmField
    var dropDuration: Long = 0L

    @JvmField
    var overallDropDuration: Long = 0L

    override fun start() {}

    override fun reset() {
        dropDuration = 0L
        overallDropDuration = 0L
    }
}
