package com.dalveren.addon.clipboard.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class CopyTextRequest(
    @SerializedName("text") val text: String?,
    @SerializedName("showToast") val showToast: Boolean
) : BaseResponse2()
