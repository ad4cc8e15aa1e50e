package com.ixbevo.basesdk.util

import android.util.Log
import com.google.gson.Gson
import com.ixbevo.basesdk.model.AnalyticsEvent

/** Reports the SDK's analytics events (eventType 301) as JSON lines in the log. */
object EventReporter {
    private const val TAG = "EventReporter"
    private val gson = Gson()

    @JvmStatic
    fun report(event: AnalyticsEvent) {
        Log.i(TAG, gson.toJson(event))
    }
}
