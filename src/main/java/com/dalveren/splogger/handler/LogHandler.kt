package com.dalveren.splogger.handler

import com.dalveren.mars.xlog.XLogWriter

import com.dalveren.splogger.SpLogger
import com.dalveren.splogger.data.Log

/**
 * Where SpLogger sends its entries once initialised: writes each entry, lists the log files not yet
 * uploaded, uploads them and releases its resources.
 */
interface LogHandler {
    fun log(item: Log)

    fun getPendingLogs(): List<String>

    fun upload(force: Boolean, callback: SpLogger.UploadCallback)

    fun release()

    /** Writes what the native appender still holds in its cache out to the log file. */
    fun flush() {
        XLogWriter.instance?.appenderFlush(0, false)
    }
}
