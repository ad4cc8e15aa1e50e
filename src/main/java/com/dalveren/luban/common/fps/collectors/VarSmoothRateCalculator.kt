/*
 * Buckets frames by the thresholds in FpsConfig.bucketThresholds instead of fixed ranges, with its
 * own overall, idle and scroll arrays of that size. Overriding the count getters makes the
 * inherited reset clear these arrays. Listener and scroll-state handling are inherited, but
 * onFrame does not call super, so the base arrays stay untouched. Gap counting runs only while
 * FpsConfig.varEnabled is set, and the score covers every bucket.
 */
package com.dalveren.luban.common.fps.collectors

import com.dalveren.luban.common.fps.FpsChoreographer
import com.dalveren.luban.common.fps.FpsConfig
import kotlin.math.pow
import kotlin.math.round

class VarSmoothRateCalculator(tracingEnabled: Boolean): SmoothRateCalculator(tracingEnabled) {

    private var calculatorName = "VarSmoothRateCalculator"

    override fun getName(): String = calculatorName

    private val rangeCounts2 = LongArray(FpsConfig.bucketThresholds.size)
    private val idleCounts2 = LongArray(FpsConfig.bucketThresholds.size)
    private var scrollCounts2 = LongArray(FpsConfig.bucketThresholds.size) // 滚动帧数

    override fun getIdleCounts() = idleCounts2
    override fun getScrollCounts() = scrollCounts2

    override fun onFrame(
        frameDurationNanos: Long,
        missedFrames: Int,
        vsyncTimeNanos: Long,
        isScrolling: Boolean
    ) {
        // As in the base class, high refresh rates are measured in 60 Hz intervals.
        val c1 = frameDurationNanos.toDouble() / if (FpsChoreographer.isHighRefreshRate()) 16666667L else FpsChoreographer.frameInterval
        val c = round(c1).toInt()
        // 第一个不小于帧数的阈值所在的桶，超出全部阈值时落入最后一个桶
        var drawOrder = FpsConfig.bucketThresholds.size - 1
        // With thresholds 1, 3 and 6, c = 2 picks bucket 1, and c = 10 falls through to bucket 2.
        for (i in 0 until FpsConfig.bucketThresholds.size) {
            if (c <= FpsConfig.bucketThresholds[i].toFloat()) {
                drawOrder = i
                break
            }
        }
        // 按阈值分桶统计
        rangeCounts2[drawOrder]++

        recordMissedFrames2(vsyncTimeNanos, frameDurationNanos)
        if (scrolling) {
            scrollCounts2[drawOrder]++
        }
        // Any frame that is not scrolling counts as idle, whatever the scroll state.
        if (!isScrolling) {
            idleCounts2[drawOrder]++
            scheduleSampling()
        }
        // Every frame re-posts the sampling, so the log comes 500 ms after the last frame of any
        // kind.
        scheduleSampling()
    }

    /**
     * Same reciprocal of the weighted 2^i mean, but over all buckets. Counts 3 and 1 in buckets 0
     * and 1 give 1/(0.75+0.5) = "0.80".
     */
    override fun formatRate(blockRangeCounts: LongArray): String {
        return try {
            var total = 0L
            for (i in blockRangeCounts.indices) {
                total += blockRangeCounts[i]
            }
            var sum = 0.0
            val counts = blockRangeCounts
            if (total > 0) {
                for (i in blockRangeCounts.indices) {
                    val vi = 2.0.pow(i.toDouble())
                    sum += counts[i].toDouble() / total * vi
                }
            }
            if (sum == 0.0) "0.0" else String.format(
                "%.2f", 1 / sum
            )
        } catch (ie: Throwable) {
            "0.0"
        }
    }

    override fun pollFrameCounts(): LongArray {
        return recordMissedFrames2(System.nanoTime(), 0L)
    }

    // 把上一帧以来未回调的时间折算为丢帧，计入第 0 桶
    private fun recordMissedFrames2(fv: Long, fd: Long): LongArray {
        // When disabled, it returns the counts without moving lastFrameTime.
        if (!FpsConfig.varEnabled) return rangeCounts2
        val elapsed = fv - fd - this.lastFrameTime
        val frameInterval = FpsChoreographer.frameInterval
        if (elapsed > frameInterval) {
            val missedFrames = (elapsed / frameInterval).toInt()
            // Missed frames go only to bucket 0, since these arrays have no groups.
            rangeCounts2[0] += missedFrames.toLong()
        }
        this.lastFrameTime = fv
        return rangeCounts2
    }
}
