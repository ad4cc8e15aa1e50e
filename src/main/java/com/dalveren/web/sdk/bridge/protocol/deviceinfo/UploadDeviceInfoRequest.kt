package com.dalveren.web.sdk.bridge.protocol.deviceinfo

import com.google.gson.annotations.SerializedName

/** Which device info categories the page asks to upload, and what made it ask. */
data class UploadDeviceInfoRequest(
    @SerializedName("categories")
    val categories: List<String>?,
    @SerializedName("triggerSource")
    val triggerSource: String?
)
