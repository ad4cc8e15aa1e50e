/*
 * Sends log items to the xlog writer and handles uploading, listing pending log files and shutdown
 * through a LogFileManager that is built on first use. Each item is recorded with LogMonitor,
 * formatted by the configured uploader, and written only if the result is not empty. A call from
 * the main thread hands this work to a single-thread executor; a call from any other thread does
 * it inline. Upload and release are passed to that same executor through ExecutorProxy.
 */
package com.dalveren.splogger.handler

import android.os.Looper
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.core.context.BaseContext
import com.dalveren.mars.xlog.XLogWriter
import com.dalveren.splogger.LogFileManager
import com.dalveren.splogger.SpLogger
import com.dalveren.splogger.data.Log
import com.dalveren.splogger.data.LogConfig
import com.dalveren.splogger.monitor.LogMonitor
import com.dalveren.splogger.monitor.MonitorCallback
import java.util.concurrent.Executors

class DefaultLogHandler(
    private val baseContext: BaseContext,
    val config: LogConfig,
) : LogHandler {
    init {
        val extra = config.extra
        // The config extra has no fixed type, so onInit runs only when it implements
        // MonitorCallback, once for each handler built.
        if (extra is MonitorCallback) {
            extra.onInit()
        }
    }

    private val executor by lazy {
        Executors.newSingleThreadExecutor(ExecutorThreadFactory.instance)
    }

    internal val coreLogger by lazy { LogFileManager(baseContext, config) }

    override fun log(item: Log) {
        val isMainThread = Looper.getMainLooper().thread == Thread.currentThread()
        if (isMainThread) {
            // Keep the main thread free: format and write on the log executor
            ExecutorProxy.execute(executor) {
                LogMonitor.record(item)
                // With no uploader, or a formatter that returns an empty string, the line is empty
                // and nothing is written.
                val line = config.uploader?.format(item) ?: ""
                if (line.isNotEmpty()) {
                    XLogWriter.write(line)
                }
            }
        } else {
            LogMonitor.record(item)
            val line = config.uploader?.format(item) ?: ""
            if (line.isNotEmpty()) {
                XLogWriter.write(line)
            }
        }
        // On the main-thread path this runs as soon as the task is handed off, not after the line
        // is written.
        item.listener?.onSuccess()
    }

    override fun getPendingLogs(): List<String> {
        return coreLogger.listPendingLogPaths()
    }

    override fun upload(force: Boolean, callback: SpLogger.UploadCallback) {
        ExecutorProxy.execute(executor, UploadRunnable(this, force, callback))
    }

    override fun release() {
        // Both steps run in one task, so the file manager is released before shutdown stops the
        // executor from taking new tasks.
        ExecutorProxy.execute(executor) {
            coreLogger.release()
            executor.shutdown()
        }
    }
}
