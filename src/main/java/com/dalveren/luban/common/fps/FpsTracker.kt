package com.dalveren.luban.common.fps

import android.os.SystemClock
import com.dalveren.luban.base.logger.LLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Counts the frames that [FpsMonitor] sees under a key: [register] starts a key's count and
 * [startTimer] ends it after a time and logs the fps it measured.
 */
class FpsTracker(val key: String) {

    @Volatile
    var registered = false

    @Volatile
    var frameCount = 0
        private set

    private var startUptime = SystemClock.uptimeMillis()

    val frameListener: FpsMonitor.FpsListener = object : FpsMonitor.FpsListener {
        override fun onFrame(frameDurationNanos: Long, missedFrames: Int, vsyncTimeNanos: Long, isScrolling: Boolean) {
            frameCount++
        }
    }

    /** Frames per second since the count started, -1 before a millisecond has passed. */
    fun fps(): Int {
        val elapsed = SystemClock.uptimeMillis() - startUptime
        return if (elapsed <= 0L) -1 else (frameCount * 1000L / elapsed).toInt()
    }

    companion object {
        private const val TAG = "FpsTracker"

        private val trackers = ConcurrentHashMap<String, FpsTracker>()

        @JvmStatic
        fun register(key: String): FpsTracker {
            val tracker = trackers.getOrPut(key) { FpsTracker(key) }
            if (!tracker.registered) {
                tracker.frameCount = 0
                tracker.startUptime = SystemClock.uptimeMillis()
                FpsMonitor.addListener(tracker.frameListener)
                tracker.registered = true
            }
            return tracker
        }

        /** Ends the count of [key] after [durationMillis] and logs its fps. */
        @JvmStatic
        fun startTimer(key: String, durationMillis: Long) {
            FpsChoreographer.postDelayed(Runnable {
                unregister(key)?.let { LLog.i(TAG, "$key fps: ${it.fps()}") }
            }, durationMillis)
        }

        @JvmStatic
        fun unregister(key: String): FpsTracker? {
            val tracker = trackers.remove(key) ?: return null
            FpsMonitor.removeListener(tracker.frameListener)
            tracker.registered = false
            return tracker
        }
    }
}
