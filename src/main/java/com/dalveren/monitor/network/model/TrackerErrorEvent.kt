package com.dalveren.monitor.network.model

import com.google.gson.annotations.SerializedName

/** One error of the tracker itself: where it happened, its text and its stack. */
class TrackerErrorEvent(
    @SerializedName("is_foreground") val isForeground: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("stack_trace") val trace: String,
    @SerializedName("sub_type") val subType: Int
) {
    @SerializedName("timestamp")
    val timestamp: Long = System.currentTimeMillis()
}
