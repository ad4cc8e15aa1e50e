/*
 * Counts frames and adds up their durations to give an average frame rate. onFrame accumulates the
 * totals, computeFps divides them, and reset clears every counter. start posts a lazily built
 * FrameCallback, given this collector, 1000 ms later through FpsChoreographer, and reset removes
 * it.
 */
package com.dalveren.luban.common.fps.collectors

import com.dalveren.luban.common.fps.FpsChoreographer
import com.dalveren.luban.common.utils.lazy.LazyUtils
import kotlin.math.round

class FrameRateCollector : RateCollector {

    /**
     * The callback is built on first use, by start or reset.
     */
    private val tracer by LazyUtils.createLazy {
        FrameCallback(this)
    }

    private var durationNanos: Long = 0
    private var frameCount: Long = 0
    private var scoreSum = 0f
    private var totalFrames: Long = 0

    private var lastFrameTime = 0L
    private var lastScore = 0f
    private var lastFps = -1
    private var lastRate = -1

    fun computeFps(): Int {
        if(totalFrames == 0L || durationNanos == 0L) return -1
        // Frames per second from the totals, for example 120 frames over 2_000_000_000 ns gives
        // 60. Returns -1 before any frame has been seen, or when the total duration is zero.
        return round(totalFrames * 1_000_000_000f / durationNanos.toFloat()).toInt()
    }

    override fun reset() {
        FpsChoreographer.removeCallbacks(tracer)

        frameCount = 0
        lastFrameTime = 0
        scoreSum = 0f
        lastScore = 0f
        totalFrames = 0
        lastFps = -1
        lastRate = -1
        durationNanos = 0
    }

    override fun start() {
        FpsChoreographer.postDelayed(tracer, 1000)
    }

    override fun onFrame(
        frameDurationNanos: Long,
        missedFrames: Int,
        vsyncTimeNanos: Long,
        isScrolling: Boolean
    ) {
        // A frame that missed vsyncs scores frameInterval divided by its duration, for example
        // 16.67 ms over 33.3 ms gives 0.5. Any other frame scores 1.
        val duration =
            if (missedFrames > 0 && frameDurationNanos > 0)
                FpsChoreographer.frameInterval.toFloat() / frameDurationNanos
            else 1f

        frameCount++
        totalFrames++
        durationNanos += frameDurationNanos
        scoreSum += duration
    }
}
