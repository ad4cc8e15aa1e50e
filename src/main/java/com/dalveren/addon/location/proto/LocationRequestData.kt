package com.dalveren.addon.location.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/** A location request: with [autoPrompt] the location-settings prompt may be shown without asking. */
data class LocationRequestData(
    @SerializedName("autoPrompt") val autoPrompt: Boolean? = null,
) : BaseResponse2()
