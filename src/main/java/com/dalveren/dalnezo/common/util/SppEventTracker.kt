package com.dalveren.dalnezo.common.util

import android.util.Log
import com.google.gson.Gson
import com.ixbevo.basesdk.model.TrackingEvent

/** Tracks the wallet screens' user events (views, clicks, results) as JSON lines in the log. */
object SppEventTracker {
    private const val TAG = "SppEventTracker"
    private val gson = Gson()

    @JvmStatic
    fun track(event: TrackingEvent) {
        Log.i(TAG, gson.toJson(event))
    }
}
