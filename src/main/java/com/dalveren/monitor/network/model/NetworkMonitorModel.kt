package com.dalveren.monitor.network.model

import com.google.gson.annotations.SerializedName

/**
 * One finished network request as the Cronet event JSON describes it: where it went, how it ended
 * and its timings in epoch millis (queueStartTime -1 when it ran outside a task queue).
 */
class NetworkMonitorModel : PerformanceData() {
    @SerializedName("url")
    var url: String? = null

    @SerializedName("domain")
    var domain: String? = null

    @SerializedName("statusCode")
    var statusCode: Int = 0

    @SerializedName("errorCode")
    var errorCode: Int = 0

    @SerializedName("networkProtocolName")
    var networkProtocolName: String? = null

    @SerializedName("fetchStartTime")
    var fetchStartTime: Long = 0L

    @SerializedName("responseEndTime")
    var responseEndTime: Long = 0L

    @SerializedName("queueStartTime")
    var queueStartTime: Long = -1L

    @SerializedName("taskTotalTime")
    var taskTotalTime: Long = 0L

    @SerializedName("sentByteCount")
    var sentByteCount: Long = 0L

    @SerializedName("receivedByteCount")
    var receivedByteCount: Long = 0L

    override fun getEventType(): Int = EVENT_TYPE

    companion object {
        /** A network request record. */
        const val EVENT_TYPE = 1
    }
}
