package com.dalnezo.spp.module

import android.util.Log
import com.google.gson.Gson
import com.ixbevo.basesdk.model.AnalyticsEvent
import com.ixbevo.basesdk.model.TrackingEvent
import com.ixbevo.basesdk.module.EventHandler

/**
 * The host's tracker module: SDK login and error events are written as JSON to the platform log.
 */
internal object TrackerModule : EventHandler {
    private const val TAG = "SppTracker"

    private val gson = Gson()

    override fun onLogin(loginEvent: TrackingEvent) {
        Log.i(TAG, "login " + gson.toJson(loginEvent))
    }

    override fun onError(errorEvent: AnalyticsEvent) {
        Log.w(TAG, "error " + gson.toJson(errorEvent))
    }
}
