package com.dalveren.dalnezo.common.util

import android.util.Log
import com.google.gson.Gson
import com.ixbevo.basesdk.model.TrackingEvent2

/** Tracks the wallet screens' user events (views, clicks, results) as JSON lines in the log. */
object SppEventTracker {
    private const val TAG = "SppEventTracker"
    private val gson = Gson()

    @JvmStatic
    fun track(event: TrackingEvent2) {
        Log.i(TAG, gson.toJson(event))
    }
}
