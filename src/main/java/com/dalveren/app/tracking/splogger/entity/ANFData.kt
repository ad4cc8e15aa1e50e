package com.dalveren.app.tracking.splogger.entity

/**
 * A throwable as logged (ANF): its stack trace.
 */
data class ANFData(val stackTrace: String)
