package com.dalveren.sz.log

import android.content.Context
import android.util.Log
import com.dalveren.sz.log.base.LogSink

/**
 * The short-video modules' log. Lines go to the sinks in [registry] (each asked isLoggable
 * first); while none is registered they go to logcat under one tag. Nothing is written while
 * [logEnabled] is off.
 */
object AppLog {
    private const val TAG = "SzLog"

    /** The application context the log modules work under; set by [init]. */
    @JvmField
    @Volatile
    var appContext: Context? = null

    @JvmField
    val registry = LoggerRegistry()

    /** The registry, as what the log lines are printed through. */
    @JvmField
    val printer: LogPrinter = registry

    @JvmField
    @Volatile
    var logEnabled = true

    @Volatile
    private var initialized = false

    @JvmStatic
    fun init(context: Context?) {
        if (context != null) {
            appContext = context.applicationContext ?: context
        }
        initialized = true
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun isLogEnabled(): Boolean = logEnabled

    /** A sink that failed while writing: reported to logcat, so logging never throws. */
    @JvmStatic
    fun reportError(throwable: Throwable?) {
        Log.e(TAG, "log sink failed", throwable)
    }

    private fun write(priority: Int, message: String?, throwable: Throwable?) {
        if (!logEnabled) {
            return
        }
        val sinks: Collection<LogSink> = registry.loggers.values
        if (sinks.isEmpty()) {
            val text = if (throwable == null) message.toString() else message.toString() + "\n" + Log.getStackTraceString(throwable)
            Log.println(priority, TAG, text)
            return
        }
        for (sink in sinks) {
            try {
                if (sink.isLoggable(priority)) {
                    sink.log(priority, TAG, message, throwable)
                }
            } catch (t: Throwable) {
                reportError(t)
            }
        }
    }

    @JvmStatic
    fun debug(message: String?) {
        write(Log.DEBUG, message, null)
    }

    @JvmStatic
    fun info(message: String?) {
        write(Log.INFO, message, null)
    }

    @JvmStatic
    fun error(message: String?) {
        write(Log.ERROR, message, null)
    }

    /** An error with its cause; the four flags (upload, sample...) only matter to a remote sink. */
    @JvmStatic
    fun error(throwable: Throwable?, message: String?, a: Boolean, b: Boolean, c: Boolean, sample: Boolean) {
        write(Log.ERROR, message, throwable)
    }

    @JvmStatic
    fun e(message: String?) {
        write(Log.ERROR, message, null)
    }

    /** An error with its cause; sampled reports are written like any other here. */
    @JvmStatic
    @JvmOverloads
    fun e(throwable: Throwable?, message: String?, sampleReportingByPercentage: Boolean = false) {
        write(Log.ERROR, message, throwable)
    }

    @JvmStatic
    fun logThrowable(throwable: Throwable?, message: String?, report: Boolean, sample: Boolean) {
        write(Log.ERROR, message, throwable)
    }

    @JvmStatic
    fun f(throwable: Throwable?, message: String?, report: Boolean, sample: Boolean) {
        write(Log.ERROR, message, throwable)
    }
}
