package com.dalveren.splogger.handler

import com.dalveren.core.context.BaseContext
import com.dalveren.mars.xlog.XLogWriter
import com.dalveren.splogger.LogFileManager
import com.dalveren.splogger.SpLogger
import com.dalveren.splogger.data.Log
import com.dalveren.splogger.data.LogConfig
import com.dalveren.splogger.monitor.LogMonitor
import java.io.File

/**
 * The handler used when no uploader is configured: each entry is formatted by the formatter
 * registered for its tag (or its text) and written to the log files; the files are listed but
 * never uploaded, so an upload fails at once.
 */
class FallbackLogHandler(
    private val baseContext: BaseContext,
    private val config: LogConfig,
) : LogHandler {

    private val coreLogger by lazy { LogFileManager(baseContext, config) }

    override fun log(item: Log) {
        LogMonitor.record(item)
        val line = config.formatterRegistry[item.tag]?.format(item.data) ?: item.data?.toString() ?: ""
        if (line.isNotEmpty()) {
            // Without the native appender (entries not truncated) the line is appended to a plain
            // file in the log directory.
            XLogWriter.instance?.write(line)
                ?: File(coreLogger.getLogDir().apply { mkdirs() }, "${config.processName ?: "main"}.log").appendText(line + "\n")
        }
        item.listener?.onSuccess()
    }

    override fun getPendingLogs(): List<String> = coreLogger.listPendingLogPaths()

    override fun upload(force: Boolean, callback: SpLogger.UploadCallback) {
        callback.onFailure(UnsupportedOperationException("No uploader configured"))
    }

    override fun release() {
    }
}
