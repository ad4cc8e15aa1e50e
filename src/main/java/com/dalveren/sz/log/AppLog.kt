package com.dalveren.sz.log

import android.util.Log

/** The short-video modules' log: lines go to logcat under one tag. */
object AppLog {
    private const val TAG = "SzLog"

    @JvmStatic
    fun debug(message: String?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun info(message: String?) {
        Log.i(TAG, message.toString())
    }

    @JvmStatic
    fun error(message: String?) {
        Log.e(TAG, message.toString())
    }

    /** An error with its cause; the four flags (upload, sample...) only matter to a remote sink. */
    @JvmStatic
    fun error(throwable: Throwable?, message: String?, a: Boolean, b: Boolean, c: Boolean, sample: Boolean) {
        Log.e(TAG, message.toString(), throwable)
    }

    @JvmStatic
    fun e(message: String?) {
        Log.e(TAG, message.toString())
    }

    /** An error with its cause; sampled reports are written like any other here. */
    @JvmStatic
    @JvmOverloads
    fun e(throwable: Throwable?, message: String?, sampleReportingByPercentage: Boolean = false) {
        Log.e(TAG, message.toString(), throwable)
    }

    @JvmStatic
    fun logThrowable(throwable: Throwable?, message: String?, report: Boolean, sample: Boolean) {
        Log.e(TAG, message.toString(), throwable)
    }

    @JvmStatic
    fun f(throwable: Throwable?, message: String?, report: Boolean, sample: Boolean) {
        Log.e(TAG, message.toString(), throwable)
    }
}
