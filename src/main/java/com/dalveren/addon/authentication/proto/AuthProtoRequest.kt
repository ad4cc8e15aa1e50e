package com.dalveren.addon.authentication.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * A login request from a page. loginMode 1 opens the login screen at once; other modes ask first.
 */
data class AuthProtoRequest(
    @SerializedName("fromSource") val fromSource: String?,
    @SerializedName("requestId") val requestId: Int,
    @SerializedName("redirectUrl") val redirectUrl: String?,
    @SerializedName("account") val account: String?,
    @SerializedName("scene") val scene: String?,
    @SerializedName("extraInfo") val extraInfo: String?,
    @SerializedName("trackingInfo") val trackingInfo: String?,
    @SerializedName("callbackUrl") val callbackUrl: String?,
    @SerializedName("loginMode") val loginMode: Int = 0
) : BaseResponse2()
