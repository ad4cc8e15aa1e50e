package com.dalveren.shopeetracker.utils

import android.util.Log

/** The tracker's log; debug lines are written only while [DEBUG] is on. */
object Logger {
    private const val TAG = "ShopeeTracker"

    @JvmField
    var DEBUG = true

    @JvmStatic
    fun debug(message: String) {
        if (DEBUG) Log.d(TAG, message)
    }

    @JvmStatic
    fun debug(t: Throwable) {
        if (DEBUG) Log.d(TAG, t.message, t)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun error(t: Throwable) {
        Log.e(TAG, t.message, t)
    }
}
