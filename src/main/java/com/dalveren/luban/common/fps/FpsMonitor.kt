package com.dalveren.luban.common.fps

import android.app.Activity
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.view.Choreographer
import android.view.ViewTreeObserver
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Watches the frames of the main choreographer and hands each frame's duration to the
 * [FpsListener]s. Views that scroll report to it through [onScrollChanged]; a scroll goes idle
 * when no scroll change came for [IDLE_AFTER_MILLIS]. Fps work runs on its own thread through
 * [post].
 */
object FpsMonitor : ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnDrawListener {

    private const val IDLE_AFTER_MILLIS = 100L
    private const val MAX_RECORDS = 600

    interface FpsListener {
        fun onFrame(frameDurationNanos: Long, missedFrames: Int, vsyncTimeNanos: Long, isScrolling: Boolean)

        fun onScrollStateChanged(scrolling: Boolean, scrollState: Int) {}
    }

    /** What the monitor knows of one activity. */
    class ActivityFpsData {
        val scrolling = AtomicBoolean(false)
    }

    /** A frame callback that keeps itself posted on the main choreographer while [running]. */
    class FrameCallback(private val onFrame: (Long) -> Unit) : Choreographer.FrameCallback {
        @Volatile
        var running = false

        val frameCallback: Choreographer.FrameCallback get() = this

        override fun doFrame(frameTimeNanos: Long) {
            if (!running) {
                return
            }
            onFrame(frameTimeNanos)
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    /** The key the frame stream of this monitor is tracked under (see FpsTracker). */
    const val monitorKey = "FpsMonitor"

    @JvmField
    val listeners: MutableList<FpsListener> = CopyOnWriteArrayList()

    /** The durations (nanos) of the frames seen since the last clear, the latest [MAX_RECORDS]. */
    @JvmField
    val records: MutableList<Long> = java.util.Collections.synchronizedList(ArrayList())

    /** The scroll tags of each page, by page name. */
    @JvmField
    val tagsByKey: MutableMap<String, MutableList<String>> = ConcurrentHashMap()

    /** Whether frames are being watched; set it false to stop. */
    @Volatile
    @JvmStatic
    var monitoring = false
        set(value) {
            field = value
            frameCallback.running = value
            if (!value) {
                lastFrameNanos = 0L
            }
        }

    private val activityData = WeakHashMap<Activity, ActivityFpsData>()

    @Volatile
    private var lastFrameNanos = 0L

    @Volatile
    private var lastScrollUptime = 0L

    @Volatile
    private var scrolling = false

    private val frameCallback = FrameCallback { onFrame(it) }

    private val handler: Handler by lazy {
        val thread = HandlerThread("luban-fps")
        thread.start()
        Handler(thread.looper)
    }

    /** Starts watching the frames of [choreographer] (the main thread's). */
    @JvmStatic
    fun observe(choreographer: Choreographer) {
        if (monitoring) {
            return
        }
        monitoring = true
        choreographer.postFrameCallback(frameCallback)
    }

    @JvmStatic
    fun addListener(listener: FpsListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun removeListener(listener: FpsListener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun getActivityFpsData(activity: Activity): ActivityFpsData? =
        synchronized(activityData) { activityData.getOrPut(activity) { ActivityFpsData() } }

    @JvmStatic
    fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    @JvmStatic
    fun postMessage(runnable: Runnable) = post(runnable)

    @JvmStatic
    fun postTask(runnable: Runnable) = post(runnable)

    override fun onScrollChanged() {
        lastScrollUptime = SystemClock.uptimeMillis()
        if (!scrolling) {
            scrolling = true
            listeners.forEach { it.onScrollStateChanged(true, ScrollState.SCROLL_STATE_DRAGGING.intValue) }
        }
    }

    /** Frames are timed by the choreographer callback; a draw adds nothing to them. */
    override fun onDraw() {}

    private fun onFrame(frameTimeNanos: Long) {
        if (scrolling && SystemClock.uptimeMillis() - lastScrollUptime > IDLE_AFTER_MILLIS) {
            scrolling = false
            listeners.forEach { it.onScrollStateChanged(false, ScrollState.SCROLL_STATE_IDLE.intValue) }
        }
        val last = lastFrameNanos
        lastFrameNanos = frameTimeNanos
        if (last <= 0L || frameTimeNanos <= last) {
            return
        }
        val duration = frameTimeNanos - last
        val missed = (duration / FpsChoreographer.frameInterval - 1).toInt().coerceAtLeast(0)
        synchronized(records) {
            records.add(duration)
            if (records.size > MAX_RECORDS) {
                records.removeAt(0)
            }
        }
        val isScrolling = scrolling || synchronized(activityData) { activityData.values.any { it.scrolling.get() } }
        listeners.forEach { it.onFrame(duration, missed, frameTimeNanos, isScrolling) }
    }
}
