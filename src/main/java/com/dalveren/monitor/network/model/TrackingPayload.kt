package com.dalveren.monitor.network.model

import com.google.gson.Gson

/** A tracker error event ready to send: [content] is its JSON text, tagged as a tracker error. */
class TrackingPayload(val event: TrackerErrorEvent) {
    val content: String
        get() = GSON.toJson(mapOf("type" to "tracker_error", "event" to event))

    companion object {
        private val GSON = Gson()
    }
}
