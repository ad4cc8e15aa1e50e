/*
 * Describes one tracked event that Gson maps from the JSON keys subtype, payload and sampleRate,
 * where sampleRate may be absent.
 */
package com.dalveren.addon.bitracker.proto

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

class TrackedEvent(
    @SerializedName("subtype") val subtype: Int,
    @SerializedName("payload") val payload: JsonObject,
    @SerializedName("sampleRate") val sampleRate: Int?
)
