package com.dalveren.addon.clipboard.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class ClipboardText(@SerializedName("text") val text: String) : BaseResponse2()
