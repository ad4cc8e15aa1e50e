/*
 * Adapts the addon logging interface onto SpLogger and SpLoggerHelper. Plain messages and errors
 * are wrapped in proto types and sent under fixed channel names. The methods that take callbacks
 * wrap the addon's listener types in SpLogger's own callback objects, so completion and failure
 * events travel back to the caller.
 */
package com.dalveren.app.util.logs

import android.util.Log
import com.dalveren.addon.logger.LogService
import com.dalveren.addon.logger.LogServiceAsync
import com.dalveren.addon.logger.impl.proto.LogMessage
import com.dalveren.addon.logger.impl.proto.TraceRequest
import com.dalveren.addon.logger.proto.LogSourceEvent
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.core.context.BaseContext
import com.dalveren.luban.api.aptlog.AptLogRecord
import com.dalveren.luban.api.aptlog.AptLogType
import com.dalveren.splogger.SpLogger
import java.io.File

/**
 * Logger addon that forwards to splogger.
 */
object SploggerAddonLogger : LogServiceAsync {

    /**
     * Tag and message travel together inside LogMessage under the fixed "BCI" name, unlike
     * logWithCallback, which passes the caller's tag straight through.
     */
    override fun log(context: BaseContext, tag: String, message: Any?) {
        SpLogger.log("BCI", LogMessage(tag, message), null)
    }

    /**
     * The throwable is flattened to its full stack trace text, causes included, and sent as a
     * TraceRequest under "ANF".
     */
    override fun logError(context: BaseContext, e: Throwable) {
        SpLogger
            .log("ANF", TraceRequest(Log.getStackTraceString(e)), null)
    }

    override fun logWithCallback(context: BaseContext, tag: String, message: Any?, callback: LogService.SuccessCallback?) {
        if (callback != null) {
            // The addon callback is wrapped only when present; a null callback is passed to
            // SpLogger as null.
            SpLogger.log(tag, message, object : SpLogger.SuccessCallback {
                override fun onSuccess() {
                    callback.onSuccess()
                }
            })
        } else {
            SpLogger.log(tag, message, null)
        }
    }

    override fun uploadLogs(
        context: BaseContext,
        prioritizedEvent: LogSourceEvent,
        uploadCallback: LogService.UploadCallback?
    ) {
        SpLoggerHelper.uploadLog(
            AptLogRecord.create().apply {
                // The first AptLogType whose code equals the event source is used; a source that
                // no constant carries falls back to UNKNOWN rather than failing.
                logType = AptLogType.values().find { it.code == prioritizedEvent.source }
                    ?: AptLogType.UNKNOWN
            },
            {
                // Both outcomes are forwarded only when an upload callback was given; with null,
                // the result is dropped.
                uploadCallback?.onSuccess()
            },
            { error ->
                uploadCallback?.onError(error)
            }
        )
    }

    override fun report(context: BaseContext, retention: Boolean, callback: LogService.FileUploadListener?) {
        // The retention flag goes to SpLogger.upload unchanged, and each SpLogger event is relayed
        // to the listener when one was given.
        SpLogger.upload(retention, object : SpLogger.UploadCallback {
            override fun onStart() {
                callback?.onStart()
            }

            override fun processFiles(
                list: List<File>,
                function: (Map<File, Boolean>) -> Unit
            ) {
                // The completion function is passed through unchanged, so the per-file result map
                // (File to Boolean) reaches SpLogger from the listener side.
                callback?.onFilesUploaded(list, function)
            }

            override fun onFailure(t: Throwable) {
                callback?.onFailure(t)
            }
        })
    }
}
