package com.dalveren.luban.module.looper.business.monitor

import com.dalveren.luban.module.looper.data.ExecutedMessageInfo
import java.util.ArrayDeque

/**
 * Keeps the latest messages that a looper monitor saw run, at most [maxSize] of them (the oldest
 * are dropped first).
 */
class MessageRecorder(@Volatile var maxSize: Int = DEFAULT_MAX_SIZE) {

    private val records = ArrayDeque<ExecutedMessageInfo>()

    fun record(info: ExecutedMessageInfo) {
        synchronized(records) {
            records.addLast(info)
            val limit = if (maxSize > 0) maxSize else DEFAULT_MAX_SIZE
            while (records.size > limit) {
                records.removeFirst()
            }
        }
    }

    /** A copy of the kept messages, oldest first. */
    fun snapshot(): List<ExecutedMessageInfo> = synchronized(records) { ArrayList(records) }

    fun clear() {
        synchronized(records) { records.clear() }
    }

    companion object {
        const val DEFAULT_MAX_SIZE = 100
    }
}
