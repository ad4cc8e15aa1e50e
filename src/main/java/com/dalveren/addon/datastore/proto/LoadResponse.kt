package com.dalveren.addon.datastore.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * status 1 when the key could be looked up (value is null when nothing is stored), 0 otherwise.
 */
data class LoadResponse(
    @SerializedName("status") val status: Int,
    @SerializedName("value") val value: String?
) : BaseResponse2()
