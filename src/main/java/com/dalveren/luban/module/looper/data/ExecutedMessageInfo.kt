package com.dalveren.luban.module.looper.data

/**
 * One message that the main looper ran: what it was ([message], the looper's dispatch line),
 * when it started (uptime millis) and how long it took on the wall clock and on the CPU.
 */
data class ExecutedMessageInfo(
    val message: String,
    val startUptime: Long,
    val wallTime: Long,
    val cpuTime: Long
) {
    /** Whether the message ran longer than [lagInterval] millis. */
    fun isLag(lagInterval: Long): Boolean = lagInterval > 0 && wallTime >= lagInterval
}
