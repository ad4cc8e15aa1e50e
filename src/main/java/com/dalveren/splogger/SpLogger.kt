/*
 * Process-wide logger entry point: init picks a log handler once, optionally bringing up the
 * native xlog writer first, and log and upload forward to that handler. Data logged before init is
 * queued and replayed on the first log call after it. initialized and enabled together gate log
 * and upload, and isReady reports both.
 */
package com.dalveren.splogger

import com.getkeepsafe.relinker.ReLinker
import com.dalveren.core.context.BaseContext
import com.dalveren.mars.xlog.XLogWriter
import com.dalveren.mars.xlog.Xlog
import com.dalveren.splogger.data.Log
import com.dalveren.splogger.data.LogConfig
import com.dalveren.splogger.handler.DefaultLogHandler
import com.dalveren.splogger.handler.FallbackLogHandler
import com.dalveren.splogger.handler.LogHandler
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Light-weight sp logger.
 *
 * If an uploader is configured, it will use [DefaultLogHandler].
 * Otherwise it will use [FallbackLogHandler].
 */
object SpLogger {

    /**
     * Callback for upload operations
     */
    interface UploadCallback {
        fun onStart()
        /**
         * Implementations must call the given function, since LogFileManager blocks until they do;
         * files missing from the map are left as they are.
         */
        fun processFiles(files: List<File>, callback: (Map<File, Boolean>) -> Unit)
        fun onFailure(error: Throwable)
    }

    /**
     * Callback for successful log sending
     */
    fun interface SuccessCallback {
        fun onSuccess()
    }

    val instance: SpLogger
        @JvmName("instance") get() = this

    @JvmStatic
    fun getInstance(): SpLogger = this

    var activeHandler: LogHandler? = null

    /** The handler entries go to; null until init has picked one. */
    @JvmStatic
    val handler: LogHandler?
        get() = activeHandler

    /** Init has picked a handler, so entries are written rather than queued. */
    @JvmStatic
    val started: Boolean
        get() = activeHandler != null
    @JvmField val initialized = AtomicBoolean(false)
    var enabled = true
    /**
     * Holds only the data of early entries; category, callback, time and thread come from the
     * replaying call.
     */
    private val pendingQueue by lazy { ConcurrentLinkedQueue<Any?>() }
    private val queueEnabled = AtomicBoolean(true)

    /**
     * Initialize logger settings.
     */
    fun init(baseContext: BaseContext, builder: LogConfig.Builder) {
        // The flag is set only in finally, so later calls after a finished init do nothing.
        if (initialized.get()) return

        var logConfig = builder.build()

        try {
            // Loads the shared C++ runtime before the xlog library. It then opens an appender
            // writing to logDirName, with a logDirName-cache folder as its cache.
            if (logConfig.truncateEntries) {
                ReLinker.loadLibrary(builder.context, "c++_shared")
                ReLinker.loadLibrary(builder.context, "spxlog")

                val logPath = logConfig.fileStorage.getFile(logConfig.logDirName, logConfig.writeType).path
                val logCachePath = logConfig.fileStorage.getFile("${logConfig.logDirName}-cache", logConfig.writeType).path

                val xlog = Xlog().apply {
                    setMaxFileSize(0, logConfig.maxFileSize)
                }
                XLogWriter.instance = xlog

                val mode = 0
                val level = 0
                xlog.openAppender(mode, level, logCachePath, logPath, "shopee", 0, logConfig.maxEntryBytes.toInt())
                XLogWriter.instance?.setConsoleLogOpen(0, false)
            }
        } catch (ex: Throwable) {
            // Native xlog could not be set up, rebuild the config without it
            builder.truncateEntries = false
            logConfig = builder.build()
        } finally {
            // Runs even when native setup failed, so a handler is still chosen with the rebuilt
            // config; an uploader selects DefaultLogHandler.
            activeHandler = if (logConfig.uploader != null) {
                DefaultLogHandler(baseContext, logConfig)
            } else {
                FallbackLogHandler(baseContext, logConfig)
            }
            LogEncryptionState.enabled = logConfig.encrypt
            initialized.set(true)
        }
    }

    /** Logs [message] under [tag] (the entry's category). */
    fun d(tag: String, message: String, callback: SuccessCallback?) = log(tag, message, callback)

    /**
     * Log an arbitrary object. Dispatches to the active handler.
     */
    fun log(category: String, data: Any?, callback: SuccessCallback?) {
        // Before init, data is queued while queueEnabled is set; once initialized but disabled,
        // entries are dropped.
        if (!initialized.get() || !enabled) {
            if (!initialized.get() && queueEnabled.get()) {
                pendingQueue.add(data)
            }
            return
        }

        if (queueEnabled.get()) {
            // Queued items drain before the current entry, so they keep their order but take this
            // call's category and callback and a replay-time timestamp and thread.
            while (pendingQueue.isNotEmpty()) {
                val item = pendingQueue.poll()
                val threadName = Thread.currentThread().name
                val millis = System.currentTimeMillis()
                activeHandler?.log(Log(item, category, millis, threadName, callback))
            }
        }

        val threadName = Thread.currentThread().name
        val millis = System.currentTimeMillis()
        activeHandler?.log(Log(data, category, millis, threadName, callback))
    }

    /**
     * Upload stored logs if supported.
     */
    fun upload(delayedUpload: Boolean, callback: UploadCallback) {
        // Here onFailure runs synchronously on the caller's thread, unlike the main-thread posts
        // in LogFileManager.
        if (!initialized.get() || !enabled) {
            callback.onFailure(IllegalStateException("Logger not initialized"))
            return
        }
        activeHandler?.upload(delayedUpload, callback)
    }

    val isReady: Boolean get() = initialized.get() && enabled
}
