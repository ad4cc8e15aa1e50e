package com.ixbevo.cybereye.network

import com.google.gson.annotations.SerializedName

/**
 * Who and where the metrics come from; sent with every export batch. The constructor is
 * positional: user id, region, environment, app name, app version, tracking id, device id.
 */
data class BaseInfo(
    @SerializedName("uid")
    val uid: String,
    @SerializedName("region")
    val region: String,
    @SerializedName("env")
    val env: String,
    @SerializedName("app_name")
    val appName: String,
    @SerializedName("app_version")
    val appVersion: String,
    @SerializedName("tracking_id")
    val trackingId: String?,
    @SerializedName("device_id")
    val deviceId: String?
)
