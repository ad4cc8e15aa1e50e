package com.dalveren.datapoint.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * One data point event: who and where it comes from, what started it, and the one section of
 * device info (or the detail, such as a location) that it carries.
 */
class DataPoint {
    @JvmField
    @SerializedName("trace_id")
    var traceId: String? = null

    @JvmField
    @SerializedName("device_id")
    var deviceId: String? = null

    @JvmField
    @SerializedName("client_id")
    var clientId: String? = null

    @JvmField
    @SerializedName("user_id")
    var userId: Long = 0L

    @JvmField
    @SerializedName("source")
    var source: String? = null

    @JvmField
    @SerializedName("extra_tag")
    var extraTag: String? = null

    @JvmField
    @SerializedName("detail")
    var detail: Any? = null

    @JvmField
    @SerializedName("high_frequency")
    var highFrequency: JsonObject? = null

    @JvmField
    @SerializedName("middle_frequency")
    var middleFrequency: JsonObject? = null

    @JvmField
    @SerializedName("low_frequency")
    var lowFrequency: JsonObject? = null

    @JvmField
    @SerializedName("notification")
    var notification: JsonObject? = null

    @JvmField
    @SerializedName("installed_app")
    var installedApp: JsonObject? = null

    @JvmField
    @SerializedName("permission_status_info")
    var permissionStatusInfo: PermissionStatusInfo? = null
}
