package com.dalveren.splogger.handler

import com.dalveren.splogger.SpLogger

/**
 * One upload of the handler's log files, run on its log executor. The flag is SpLogger.upload's
 * delayedUpload: when set, the upload waits until the rotation age has passed since the last one.
 */
internal class UploadRunnable(
    private val handler: DefaultLogHandler,
    private val delayedUpload: Boolean,
    private val callback: SpLogger.UploadCallback,
) : Runnable {
    override fun run() {
        handler.coreLogger.uploadLogs(delayedUpload, callback)
    }
}
