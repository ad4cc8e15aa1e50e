package com.dalveren.addon.bitracker.proto

import com.google.gson.annotations.SerializedName
import com.google.gson.r

/**
 * Gson maps fields by these SerializedName keys; sampleRate may be null.
 */
class TrackedEvent(
    @SerializedName("subtype") val subtype: Int,
    @SerializedName("payload") val payload: r,
    @SerializedName("sampleRate") val sampleRate: Int?
)
