package com.dalveren.monitor.network.model

import com.google.gson.annotations.SerializedName

/**
 * One sampled TCP connection attempt: when it started and ended (epoch millis) and its status
 * code (700 marks a record left open when the next attempt began).
 */
class TcpConnectionRecord : PerformanceData() {
    @SerializedName("status")
    var status: Int = 0

    @SerializedName("start_time")
    var startTime: Long = 0L

    @SerializedName("end_time")
    var endTime: Long = 0L

    override fun getEventType(): Int = EVENT_TYPE

    companion object {
        const val EVENT_TYPE = 7
    }
}
