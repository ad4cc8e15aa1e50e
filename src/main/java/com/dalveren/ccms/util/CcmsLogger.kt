package com.dalveren.ccms.util

import android.util.Log

/** The configuration centre's log: each line goes to logcat under "Ccms-" and its tag. */
object CcmsLogger {
    private const val PREFIX = "Ccms-"

    @JvmStatic
    fun verbose(tag: String, message: String) {
        Log.v(PREFIX + tag, message)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(PREFIX + tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(PREFIX + tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(PREFIX + tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(PREFIX + tag, message)
    }

    @JvmStatic
    fun error(tag: String, throwable: Throwable) {
        Log.e(PREFIX + tag, throwable.message, throwable)
    }

    /** An exception worth reporting; here it is logged like an error. */
    @JvmStatic
    fun exception(tag: String, throwable: Throwable) {
        Log.e(PREFIX + tag, "exception", throwable)
    }

    @JvmStatic
    fun logException(tag: String, throwable: Throwable) {
        exception(tag, throwable)
    }
}
