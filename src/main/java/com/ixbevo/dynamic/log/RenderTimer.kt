package com.ixbevo.dynamic.log

import com.ixbevo.dynamo.log.DynamoLog
import java.util.Stack

/**
 * Timer utility for measuring method execution time and performance statistics.
 * Tracks rendering performance and calculation times.
 */
object RenderTimer {

    var enabled = false

    @Volatile
    lateinit var timestamps: LinkedHashMap<String, Long>

    lateinit var renderMethodStats: LinkedHashMap<String, MethodStats>
    lateinit var bindViewStack: Stack<Long>

    @Volatile
    var sequence = 0

    /**
     * Marks the beginning of render operation
     */
    fun startRender(tag: String): String? {
        // While disabled, every method here returns before touching the lateinit fields. They must
        // be initialised before enabled is set to true.
        if (!enabled) return null

        val key = renderKey(tag)
        // The key depends only on the tag. Starting the same tag again before it ends overwrites
        // the earlier start time.
        synchronized(this) { timestamps[key] = System.nanoTime() }

        return key
    }

    /**
     * Calculates render duration and stores into stats
     */
    fun endRender(tag: String) {
        if (!enabled) return

        val key = renderKey(tag)
        // Without a matching start, e.g. when timing was enabled mid-render, nothing is recorded.
        synchronized(this) { timestamps.remove(key) }?.let {
            val durationNs = System.nanoTime() - it
            recordDuration(key, durationNs)
        }
    }

    /**
     * Marks the beginning of a process Timing
     */
    fun startTiming(process: String, tag: String): String? {
        if (!enabled) return null
        // The sequence suffix makes each call's key unique. endTiming needs exactly the key
        // returned here.
        val key = processKey(process, tag)
        synchronized(this) { timestamps[key] = System.nanoTime() }
        return key
    }

    /**
     * Marks the end of a process Timing
     */
    fun endTiming(name: String) {
        if (!enabled) return
        val beginNs = synchronized(this) { timestamps.remove(name) }
        if (beginNs != null) {
            val durationMs = formatMillis(System.nanoTime() - beginNs)
            val message = "calculateTime: $name [${Thread.currentThread().name}] time: $durationMs ms"
            DynamoLog.logger?.d("SPPDynamicSDK", message)
        }
    }

    /**
     * Convert duration in nanoseconds to readable string
     */
    fun formatMillis(nanos: Long): String {
        // Example: 1_234_567 ns gives "1.23".
        return "%.2f".format(nanos / 1_000_000.0)
    }

    /**
     * Add a duration record to stats
     */
    fun recordDuration(key: String, durationNs: Long) {
        val existing = renderMethodStats[key]
        // The first duration seeds the entry. Later ones increment count and add to totalTime.
        if (existing == null) {
            renderMethodStats[key] = MethodStats(durationNs)
        } else {
            existing.count++
            existing.totalTime += durationNs
        }
    }

    /**
     * The end of binding the view
     */
    fun endBindView() {
        if (!enabled || bindViewStack.isEmpty()) return

        val begin = bindViewStack.pop()

        // Only the outermost bind is recorded. Nested binds pop their own start times but add
        // nothing, so the stat spans from the outermost begin to its end.
        if (bindViewStack.isEmpty()) {
            val endTime = System.nanoTime()
            recordDuration("render-DUContainerNode.bindView", endTime - begin)
        }
    }

    fun renderKey(tag: String): String {
        return "render-$tag"
    }

    fun processKey(process: String, tag: String): String {
        return "$process-$tag-${synchronized(this) { sequence++ }}"
    }
}
