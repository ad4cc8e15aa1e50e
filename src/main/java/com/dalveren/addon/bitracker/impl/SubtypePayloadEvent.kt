package com.dalveren.addon.bitracker.impl

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject
import com.dalveren.monitor.network.model.PerformanceData

/**
 * Performance data with an int `subtype` and a JSON `payload`.
 */
class SubtypePayloadEvent(
    @SerializedName("subtype")
    private val subtype: Int,
    @SerializedName("payload")
    private val payload: JsonObject,
) : PerformanceData() {
    /**
     * Every instance reports event type 2, whatever its subtype.
     */
    override fun getEventType(): Int = 2
}
