package com.dalveren.luban.base.logger

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Logger of the performance monitor. Debug and verbose lines are written only while [debug] is on;
 * info, warning and error lines always are. Once [startLogging] has run, lines go to [logDelegate]
 * when one is set, otherwise to logcat.
 */
object LLog {

    /** Receives the log lines once logging has started. */
    interface Delegate {
        fun log(priority: Int, tag: String, message: String, throwable: Throwable?)
    }

    /** The debug flag. The other names below read and write this same flag. */
    @Volatile
    var debug: Boolean = false

    var debugEnabled: Boolean
        get() = debug
        set(value) {
            debug = value
        }

    val isDebug: Boolean get() = debug
    val debugMode: Boolean get() = debug
    val enabled: Boolean get() = debug
    val isDebugEnabled: Boolean get() = debug

    /** Whether the log lines are handed on to [logDelegate]; set from the toggle config. */
    @Volatile
    var logEnabled: Boolean = false

    val isLogEnabled: Boolean get() = logEnabled

    @Volatile
    var logDelegate: Delegate? = null

    @Volatile
    private var logging = false

    /** Set once the native logger library is loaded. */
    @JvmField
    val hasInitLogger = AtomicBoolean(false)

    /** Guards the one-time load of the native logger library. */
    @JvmField
    val initialized = AtomicBoolean(false)

    /** The logger handed to other components. */
    val logger: LLog get() = this

    /** Short forms used by the config converter: b = error, d = debug. */
    @JvmField
    val a_5 = ShortForms()

    class ShortForms internal constructor() {
        @JvmOverloads
        fun b(tag: String, message: String, throwable: Throwable? = null) = error(tag, message, throwable)

        fun d(tag: String, message: String) = debug(tag, message)
    }

    /** Starts handing the log lines to [logDelegate]. */
    fun startLogging() {
        logging = true
    }

    private fun write(priority: Int, tag: String, message: String?, throwable: Throwable?) {
        if (priority < Log.INFO && !debug) return
        val text = message ?: ""
        val delegate = logDelegate
        if (logging && logEnabled && delegate != null) {
            delegate.log(priority, tag, text, throwable)
            return
        }
        val line = if (throwable != null) text + '\n' + Log.getStackTraceString(throwable) else text
        Log.println(priority, tag, line)
    }

    fun verbose(tag: String, message: String) = write(Log.VERBOSE, tag, message, null)

    fun d(tag: String, message: String) = write(Log.DEBUG, tag, message, null)

    fun debug(tag: String, message: String) = write(Log.DEBUG, tag, message, null)

    fun debug(tag: String, message: String?, content: String?) =
        write(Log.DEBUG, tag, if (content.isNullOrEmpty()) message else "$content: $message", null)

    fun log(tag: String, message: String) = write(Log.DEBUG, tag, message, null)

    fun i(tag: String, message: String) = write(Log.INFO, tag, message, null)

    fun info(tag: String, message: String) = write(Log.INFO, tag, message, null)

    fun w(tag: String, message: String) = write(Log.WARN, tag, message, null)

    fun warn(tag: String, message: String) = write(Log.WARN, tag, message, null)

    fun warn(tag: String, throwable: Throwable?) = write(Log.WARN, tag, throwable?.message, throwable)

    fun e(tag: String, message: String) = write(Log.ERROR, tag, message, null)

    fun e(tag: String, message: String?, throwable: Throwable?) = write(Log.ERROR, tag, message, throwable)

    fun e(tag: String, throwable: Throwable?) = write(Log.ERROR, tag, throwable?.message, throwable)

    fun e(tag: String, throwable: Throwable?, message: String?) = write(Log.ERROR, tag, message, throwable)

    fun error(tag: String, message: String) = write(Log.ERROR, tag, message, null)

    fun error(tag: String, message: String?, throwable: Throwable?) = write(Log.ERROR, tag, message, throwable)

    fun error(tag: String, throwable: Throwable?) = write(Log.ERROR, tag, throwable?.message, throwable)

    fun error(tag: String, throwable: Throwable?, content: String?) = write(Log.ERROR, tag, content, throwable)

    /** A failed call into the host app. */
    fun f(tag: String, throwable: Throwable?, message: String?) = write(Log.ERROR, tag, message, throwable)

    fun c(tag: String, throwable: Throwable?) = write(Log.ERROR, tag, throwable?.message, throwable)

    fun exception(tag: String, throwable: Throwable?) = write(Log.ERROR, tag, throwable?.message, throwable)

    fun exception(tag: String, throwable: Throwable?, message: String?) = write(Log.ERROR, tag, message, throwable)

    /** An event handed to a reporter, with the event written after the message. */
    fun event(tag: String, event: Any?, message: String) = write(Log.DEBUG, tag, "$message: $event", null)

    /** A report handed to the uploader. */
    fun report(tag: String, data: Any?, message: String) = write(Log.DEBUG, tag, "$message: $data", null)
}
