package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

/** A typed code to check for the (encrypted) phone number it was sent to. */
data class VerifyVcodeRequest(
    @SerializedName("vcode")
    val vcode: String?,
    @SerializedName("channel")
    val channel: Int?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("captcha_token")
    val captchaToken: String?,
    @SerializedName("otp_sent")
    val otpSent: Boolean?
)
