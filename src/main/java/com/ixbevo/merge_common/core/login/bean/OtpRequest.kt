/*
 * Request body carrying a phone number and its one-time code, serialized by Gson from private
 * fields.
 */
package com.ixbevo.merge_common.core.login.bean

import com.google.gson.annotations.SerializedName

data class OtpRequest(
    /**
     * 手机号码
     */
    @SerializedName("phone")
    private val phone: String,
    /**
     * 验证码
     */
    @SerializedName("otp")
    private val otp: String
)
