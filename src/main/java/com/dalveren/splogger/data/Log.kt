package com.dalveren.splogger.data

import com.dalveren.splogger.Logger2

/**
 * idx and sid are the only mutable fields, and both have defaults.
 */
data class Log(
    val data: Any?,
    val tag: String,
    val timestamp: Long,
    val threadId: String,
    val listener: Logger2.SuccessCallback?,
    var idx: Long = 0,
    var sid: String = ""
)
