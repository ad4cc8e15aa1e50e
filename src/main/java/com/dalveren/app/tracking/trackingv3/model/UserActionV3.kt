package com.dalveren.app.tracking.trackingv3.model

import android.util.Log

/**
 * A user action ready to be logged. [log] hands it to every registered sink (the reporting side
 * lives outside the app); with none registered it is only written to logcat.
 */
class UserActionV3 private constructor(val event: Any) {

    fun log() {
        Log.d(TAG, describe(event))
        for (sink in sinks) sink(event)
    }

    companion object {
        private const val TAG = "UserActionV3"

        /** Receivers of logged events, in registration order. */
        @JvmField
        val sinks: MutableList<(Any) -> Unit> = java.util.concurrent.CopyOnWriteArrayList()

        @JvmStatic
        fun create(event: TrackingEvent) = UserActionV3(event)

        /** For events made outside the app (e.g. the SDK's own tracking events). */
        @JvmStatic
        fun createAction(event: Any) = UserActionV3(event)

        private fun describe(event: Any): String {
            if (event !is TrackingEvent) return event.toString()
            val info = event.info
            return "${info.operation} page=${info.pageType} section=${info.pageSection} target=${info.targetType} data=${info.data}"
        }
    }
}
