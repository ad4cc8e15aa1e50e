package com.dalveren.web.sdk.bridge.protocol.deviceinfo

import com.google.gson.annotations.SerializedName

/** The trace id of the upload started for the page; the JSON field is taskID. */
data class UploadDeviceInfoResponse(
    @SerializedName("taskID")
    val taskId: String
)
