package com.dalveren.app.web.protocol

import com.google.gson.annotations.SerializedName

/**
 * The web page's "trackEvent" call: the event name with either a map of properties or a single
 * value.
 */
data class TrackEventMessage(
    @SerializedName("name") val name: String = "",
    @SerializedName("value") val value: String? = null,
    @SerializedName("valueDict") val valueDict: Map<String, Any>? = null,
)
