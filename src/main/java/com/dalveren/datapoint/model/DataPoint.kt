package com.dalveren.datapoint.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * One data point event: who and where it comes from, what started it, and the one section of
 * device info (or the detail, such as a location) that it carries; the event fields
 * (session, event, page, device and app state) go into the encrypted payload of EncryptedDataPoint.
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

    @JvmField
    @SerializedName("session_id")
    var sessionId: String? = null

    @JvmField
    @SerializedName("event_name")
    var eventName: String? = null

    @JvmField
    @SerializedName("event_id")
    var eventId: String? = null

    @JvmField
    @SerializedName("event_time")
    var eventTime: Long = 0L

    @JvmField
    @SerializedName("network_type")
    var networkType: String? = null

    @JvmField
    @SerializedName("page_name")
    var pageName: String? = null

    @JvmField
    @SerializedName("device_model")
    var deviceModel: String? = null

    @JvmField
    @SerializedName("os_version")
    var osVersion: String? = null

    @JvmField
    @SerializedName("app_state")
    var appState: String? = null

    @JvmField
    @SerializedName("language")
    var language: String? = null

    @JvmField
    @SerializedName("country")
    var country: String? = null

    @JvmField
    @SerializedName("extra")
    var extra: Any? = null
}
