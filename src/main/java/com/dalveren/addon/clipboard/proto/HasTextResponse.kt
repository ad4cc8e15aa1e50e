package com.dalveren.addon.clipboard.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class HasTextResponse(@SerializedName("hasText") val hasText: Boolean) : BaseResponse2()
