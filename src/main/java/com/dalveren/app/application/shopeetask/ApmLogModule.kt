package com.dalveren.app.application.shopeetask

import com.dalveren.luban.base.logger.LLog
import com.ixbevo.cybereye.log.Logger

/** The metrics SDK's log lines, written through the performance monitor's logger. */
class ApmLogModule : Logger {
    override fun d(tag: String, message: String) = LLog.d(tag, message)

    override fun i(tag: String, message: String) = LLog.i(tag, message)

    override fun w(tag: String, message: String, throwable: Throwable?) =
        LLog.warn(tag, if (throwable == null) message else "$message: $throwable")

    override fun e(tag: String, message: String, throwable: Throwable?) = LLog.e(tag, message, throwable)
}
