package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName

/** The upload device info event: the categories that were uploaded and the device info sent. */
class EventDetails(
    @SerializedName("categories")
    val categories: Array<String>,
    @SerializedName("deviceInfo")
    val deviceInfo: String
)
