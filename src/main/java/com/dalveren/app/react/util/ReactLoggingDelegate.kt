package com.dalveren.app.react.util

import android.util.Log
import com.facebook.common.logging.LoggingDelegate

/**
 * Sends React Native's and Fresco's FLog lines to the Android log, dropping those below the
 * minimum level (warnings and errors by default).
 */
class ReactLoggingDelegate : LoggingDelegate {
    private var minimumLevel = Log.WARN

    override fun setMinimumLoggingLevel(level: Int) {
        minimumLevel = level
    }

    override fun getMinimumLoggingLevel(): Int = minimumLevel

    override fun isLoggable(level: Int): Boolean = level >= minimumLevel

    override fun v(tag: String, msg: String) = log(Log.VERBOSE, tag, msg)

    override fun v(tag: String, msg: String, tr: Throwable) = log(Log.VERBOSE, tag, msg, tr)

    override fun d(tag: String, msg: String) = log(Log.DEBUG, tag, msg)

    override fun d(tag: String, msg: String, tr: Throwable) = log(Log.DEBUG, tag, msg, tr)

    override fun i(tag: String, msg: String) = log(Log.INFO, tag, msg)

    override fun i(tag: String, msg: String, tr: Throwable) = log(Log.INFO, tag, msg, tr)

    override fun w(tag: String, msg: String) = log(Log.WARN, tag, msg)

    override fun w(tag: String, msg: String, tr: Throwable) = log(Log.WARN, tag, msg, tr)

    override fun e(tag: String, msg: String) = log(Log.ERROR, tag, msg)

    override fun e(tag: String, msg: String, tr: Throwable) = log(Log.ERROR, tag, msg, tr)

    override fun wtf(tag: String, msg: String) = log(Log.ASSERT, tag, msg)

    override fun wtf(tag: String, msg: String, tr: Throwable) = log(Log.ASSERT, tag, msg, tr)

    override fun log(priority: Int, tag: String, msg: String) {
        if (isLoggable(priority)) {
            Log.println(priority, tag, msg)
        }
    }

    private fun log(priority: Int, tag: String, msg: String, tr: Throwable) {
        log(priority, tag, msg + '\n' + Log.getStackTraceString(tr))
    }
}
