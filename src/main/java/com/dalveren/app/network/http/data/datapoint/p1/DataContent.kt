package com.dalveren.app.network.http.data.datapoint.p1

import com.google.gson.annotations.SerializedName

/**
 * Who a data point sync is for and when and why it was made: the device, client and user ids,
 * the trigger time in epoch seconds and the trigger source.
 */
data class DataContent(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("client_id") val clientId: String,
    @SerializedName("user_id") val userId: Long,
    @SerializedName("timestamp") val timestamp: Int,
    @SerializedName("trigger_source") val triggerSource: String
)
