/*
 * Reply sent over the web bridge: an error code, optional typed data and a message. The handlers
 * here reject with code -1 and null data.
 */
package com.dalveren.addon.databridge.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class WebBridgeResponse<T>(
    @SerializedName("error") private val error: Int,
    @SerializedName("data") private val data: T?,
    @SerializedName("errorMessage") private val errorMessage: String
) : BaseResponse2()
