/*
 * OTP result: a token, optional user details and a next-step number whose Kotlin default is zero.
 */
package com.ixbevo.merge_common.core.login.bean

import com.google.gson.annotations.SerializedName

data class OtpResponse(
    @SerializedName("otp_token")
    val otpToken: String,

    @SerializedName("display_user_info")
    val displayUserInfo: DisplayUserInfo? = null,

    @SerializedName("next_step")
    val nextStep: Int = 0
)
