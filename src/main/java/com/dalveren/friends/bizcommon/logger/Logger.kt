package com.dalveren.friends.bizcommon.logger

import android.util.Log

/** The friends module's log: lines go to logcat. */
object Logger {
    private const val TAG = "Friends"

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(TAG, "$tag| $message")
    }

    @JvmStatic
    fun e(throwable: Throwable, message: String) {
        Log.e(TAG, message, throwable)
    }
}
