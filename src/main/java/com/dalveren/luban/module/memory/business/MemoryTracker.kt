package com.dalveren.luban.module.memory.business

import android.os.Debug
import android.os.SystemClock
import java.util.ArrayDeque

/**
 * Samples the process memory when the app goes to the background or switches page
 * ([MemoryEventType]), keeping the latest [MAX_EVENTS] samples.
 */
class MemoryTracker {

    /** One sample: the event's ordinal, when (uptime millis) and the heap sizes in KB. */
    data class MemoryEvent(
        val type: Int,
        val uptime: Long,
        val javaUsedKb: Long,
        val javaMaxKb: Long,
        val nativeUsedKb: Long
    )

    @Volatile
    var inBackground: Boolean = false

    private val events = ArrayDeque<MemoryEvent>()

    fun recordEvent(type: Int) {
        val runtime = Runtime.getRuntime()
        val event = MemoryEvent(
            type,
            SystemClock.uptimeMillis(),
            (runtime.totalMemory() - runtime.freeMemory()) / 1024,
            runtime.maxMemory() / 1024,
            Debug.getNativeHeapAllocatedSize() / 1024
        )
        synchronized(events) {
            events.addLast(event)
            while (events.size > MAX_EVENTS) {
                events.removeFirst()
            }
        }
    }

    fun getEvents(): List<MemoryEvent> = synchronized(events) { ArrayList(events) }

    companion object {
        const val MAX_EVENTS = 50
    }
}
