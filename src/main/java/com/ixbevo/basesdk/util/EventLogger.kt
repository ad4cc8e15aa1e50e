package com.ixbevo.basesdk.util

import android.util.Log

/** Writes the SDK's named flow events (such as a guide being opened) to the log. */
object EventLogger {
    private const val TAG = "EventLogger"

    @JvmStatic
    fun log(eventName: String) {
        Log.i(TAG, eventName)
    }
}
