/*
 * Implements LogService as a relay to a swappable LogServiceAsync target, which starts as
 * SploggerAddonLogger. Five calls pass their arguments straight through. flush calls no logger
 * method: it only replaces the target.
 */
package com.dalveren.addon.logger.impl

import com.dalveren.addon.logger.LogServiceAsync
import com.dalveren.addon.logger.LogService
import com.dalveren.addon.logger.proto.LogSourceEvent
import com.dalveren.app.util.logs.AppLogger
import com.dalveren.app.util.logs.SploggerAddonLogger
import com.dalveren.core.context.BaseContext

/**
 * Every LogService call is forwarded unchanged to whichever AddonLogger is held in logger at the
 * moment of the call.
 */
class LoggerProviderImpl : LogService {

    /**
     * This is a public Java field, so other code can read or replace the target directly. Each
     * call reads it anew, so a swap takes effect on the next call.
     */
    @JvmField
    var logger: LogServiceAsync = SploggerAddonLogger

    override fun log(context: BaseContext, message: String, data: Any?) {
        logger.log(context, message, data)
    }

    override fun report(context: BaseContext, manual: Boolean, cb: LogService.FileUploadListener?) {
        logger.report(context, manual, cb)
    }

    override fun logError(context: BaseContext, e: Throwable) {
        logger.logError(context, e)
    }

    override fun logWithCallback(context: BaseContext, tag: String, data: Any?, cb: LogService.SuccessCallback?) {
        logger.logWithCallback(context, tag, data, cb)
    }

    override fun uploadLogs(context: BaseContext, request: LogSourceEvent, cb: LogService.UploadCallback?) {
        logger.uploadLogs(context, request, cb)
    }

    /**
     * After this, every call on this provider goes to AppLogger.INSTANCE until logger is assigned
     * again.
     */
    override fun flush() {
        logger = AppLogger.INSTANCE
    }
}
