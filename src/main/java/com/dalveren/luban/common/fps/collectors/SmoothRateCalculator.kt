/*
 * Sorts each frame into buckets by how many 60 Hz frame intervals it took, and turns bucket counts
 * into a smoothness score. Between start and reset it listens to FpsMonitor. It fills overall,
 * scrolling and not-scrolling arrays, with the scroll flag taken from onScrollStateChanged.
 * recordMissedFrames counts the time between callbacks as missed frames, measured from
 * lastFrameTime, which start sets. When tracing is enabled, a callback posted 500 ms after scroll
 * activity logs the score of the overall counts.
 */
package com.dalveren.luban.common.fps.collectors

import com.dalveren.luban.common.fps.FpsChoreographer
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.luban.common.fps.ScrollState
import kotlin.math.pow
import kotlin.math.round

open class SmoothRateCalculator(private val tracingEnabled: Boolean): RateCollector, FpsMonitor.FpsListener {

    open fun getName(): String = "SmoothRateCalculator"

    // 0-8：按帧耗时（帧数）分桶；9-11：按向下取整的帧数分组（<3、<7、其余）
    private val rangeCounts = LongArray(RANGE_COUNT)

    /**
     * The getters are open so that a subclass can supply its own arrays. reset and onFrame go
     * through them, so they clear and fill the subclass's arrays.
     */
    open fun getIdleCounts() = idleCounts
    private val idleCounts = LongArray(RANGE_COUNT)
    open fun getScrollCounts() = scrollCounts
    private var scrollCounts = LongArray(RANGE_COUNT)

    /** The buckets of the frames seen while scrolling (the same array as [getScrollCounts]). */
    @JvmField
    val scrollRate: LongArray = scrollCounts
    /**
     * Time of the last recorded point in nanoseconds, advanced by each gap check. The subclass
     * also reads and writes it.
     */
    var lastFrameTime = System.nanoTime()
    /**
     * Set only by onScrollStateChanged, separate from the isScrolling flag that each frame
     * carries.
     */
    var scrolling = false

    /**
     * Polling also adds the gap up to now into the counts and moves lastFrameTime, so each log
     * changes the counts.
     */
    private val samplingCallback = Runnable {
        val percentage = formatRate(pollFrameCounts())
        FpsLogger.i("${getName()} $percentage smooth")
    }

    final override fun onScrollStateChanged(scrolling: Boolean, scrollState: Int) {
        this.scrolling = scrolling
        // Sampling is scheduled only when the state becomes idle.
        if (scrollState == ScrollState.SCROLL_STATE_IDLE.intValue) {
            scheduleSampling()
        }
    }

    /**
     * lastFrameTime is not cleared here; start resets it.
     */
    final override fun reset() {
        for (i in rangeCounts.indices) {
            rangeCounts[i] = 0L
        }
        for (i in getIdleCounts().indices) {
            getIdleCounts()[i] = 0L
        }
        for (i in getScrollCounts().indices) {
            getScrollCounts()[i] = 0L
        }
        FpsMonitor.removeListener(this)
    }

    final override fun start() {
        // 记录开始：在开始统计之前
        this.lastFrameTime = System.nanoTime()
        FpsMonitor.addListener(this)
    }

    override fun onFrame(
        frameDurationNanos: Long,
        missedFrames: Int,
        vsyncTimeNanos: Long,
        isScrolling: Boolean
    ) {
        // 高刷时按 60Hz 的帧间隔（纳秒）换算
        val frameInterval =
            if (FpsChoreographer.isHighRefreshRate()) 16666667L else FpsChoreographer.frameInterval
        // c1 is the frame's length in frame intervals. c rounds c1 to a whole number, so bucket 0
        // holds 0–1, bucket 1 holds 2, bucket 2 holds 3–4, bucket 3 holds 5–6, bucket 4 holds 7–8,
        // bucket 5 holds 9–16, bucket 6 holds 17–24, bucket 7 holds 25–32, and bucket 8 holds
        // more.
        val c1 = frameDurationNanos.toDouble() / frameInterval
        val c = round(c1).toInt().toDouble()
        // 按帧耗时统计
        val s1 = when {
            c < 1.5 -> 0
            c < 2.5 -> 1
            c < 4.5 -> 2
            c < 6.5 -> 3
            c < 8.5 -> 4
            c < 16.5 -> 5
            c < 24.5 -> 6
            c < 32.5 -> 7
            else -> 8
        }
        // 按分组统计
        val f = Math.floor(c1)
        // The groups use the unrounded value, so c1 = 2.9 lands in bucket 2 (rounded to 3) but in
        // group 9 (floor 2).
        val g = when {
            f < 3 -> 9
            f < 7 -> 10
            else -> 11
        }
        // 按顺滑度统计
        rangeCounts[s1]++
        rangeCounts[g]++

        recordMissedFrames(vsyncTimeNanos, frameDurationNanos)
        // When the scroll state is set but the frame itself is not scrolling, the frame counts in
        // both the scroll and idle arrays.
        if (scrolling) {
            getScrollCounts()[s1]++
            getScrollCounts()[g]++
        }
        // Each scrolling frame re-posts the sampling, so the log comes 500 ms after the last one.
        if (isScrolling) {
            scheduleSampling()
        } else {
            getIdleCounts()[s1]++
            getIdleCounts()[g]++
        }
    }

    /**
     * Takes the weighted mean of 2^i over buckets 0–8 and returns its reciprocal. Counts 90 and 10
     * in buckets 0 and 1 give 1/(0.9+0.2) = "0.91". All frames in bucket 0 give "1.00", and no
     * frames give "0.0". Groups 9–11 are left out.
     */
    open fun formatRate(blockRangeCounts: LongArray): String {
        return try {
            var total = 0L
            for (i in 0 until RANGE_GROUPS) {
                total += blockRangeCounts[i]
            }
            var sum = 0.0
            val counts = blockRangeCounts
            if (total > 0) {
                for (i in 0 until RANGE_GROUPS) {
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

    // 把上一帧以来未回调的时间折算为丢帧，计入第 0 桶和第 9 组
    fun recordMissedFrames(fv: Long, fd: Long): LongArray {
        // Time from the previous point to the start of this frame. With a 16_666_667 ns interval,
        // a 40 ms gap adds 2 missed frames to bucket 0 and to group 9 (index RANGE_GROUPS). Unlike
        // onFrame, it uses the real interval.
        val elapsed = fv - fd - this.lastFrameTime
        val frameInterval = FpsChoreographer.frameInterval
        if (elapsed > frameInterval) {
            val missedFrames = (elapsed / frameInterval).toInt()
            rangeCounts[0] += missedFrames.toLong()
            rangeCounts[RANGE_GROUPS] += missedFrames.toLong()
        }
        // The next gap is measured from this vsync.
        this.lastFrameTime = fv
        return rangeCounts
    }

    /**
     * Does nothing when tracing is disabled. Removing the callback before posting it keeps a
     * single pending callback, which runs 500 ms after the latest call.
     */
    fun scheduleSampling() {
        if (!tracingEnabled) return
        try {
            FpsChoreographer.removeCallbacks(samplingCallback)
            FpsChoreographer.postDelayed(samplingCallback, 500L)
        } catch (e: Throwable) {
        }
    }

    /** The buckets of all frames, the gap up to now counted in. */
    fun getOverallRate(): LongArray = pollFrameCounts()

    open fun pollFrameCounts(): LongArray {
        // A frame duration of 0 makes the gap run up to now. The returned array is the live
        // rangeCounts field.
        return recordMissedFrames(System.nanoTime(), 0L)
    }

    companion object {
        /**
         * 9 duration buckets plus 3 floor groups. RANGE_GROUPS is both the number of duration
         * buckets and the index of the first group.
         */
        const val RANGE_COUNT = 12
        const val RANGE_GROUPS = RANGE_COUNT - 3
    }
}
