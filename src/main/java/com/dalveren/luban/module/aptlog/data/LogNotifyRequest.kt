/*
 * Gson request body that reports a log task's status together with app, SDK, OS and device
 * details. The JSON keys come from the SerializedName annotations, not from the Kotlin property
 * names. The values are fixed at construction.
 */
package com.dalveren.luban.module.aptlog.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is private, so the values only reach the JSON through Gson. os_type is the only
 * field with a default, which is 1.
 */
data class LogNotifyRequest(
    @SerializedName("app_id")
    private val appId: Int,
    @SerializedName("user_id")
    private val userId: String,
    @SerializedName("device_id")
    private val deviceId: String,
    @SerializedName("task_id")
    private val taskId: Long,
    @SerializedName("task_token")
    private val taskToken: String,
    @SerializedName("task_status")
    private val taskStatus: Int,
    @SerializedName("task_source")
    private val taskSource: Int,
    @SerializedName("task_msg")
    private val taskMsg: String,
    @SerializedName("apm_sdk_version")
    private val apmSdkVersion: String,
    @SerializedName("app_version")
    private val appVersion: String,
    @SerializedName("app_lang")
    private val appLanguage: String,
    @SerializedName("os_type")
    private val platform: Int = 1,
    @SerializedName("os_region")
    private val osRegion: String,
    @SerializedName("os_version")
    private val osVersion: String,
    @SerializedName("device_model")
    private val deviceModel: String,
    @SerializedName("device_brand")
    private val deviceBrand: String,
    @SerializedName("trace_id")
    private val traceId: String
)
