/*
 * One log entry with payload, tag, time, thread, optional callback, and mutable idx and sid.
 */
package com.dalveren.splogger.data

import com.dalveren.splogger.SpLogger

data class Log(
    val data: Any?,
    val tag: String,
    val timestamp: Long,
    val threadId: String,
    val listener: SpLogger.SuccessCallback?,
    var idx: Long = 0,
    var sid: String = ""
)
