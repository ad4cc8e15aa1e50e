/*
 * Gson request body shaped like OtpLoginRequest, but it carries an OTP token in otp_token instead
 * of the code itself.
 */
package com.dalnezo.biz.spp.auth

import com.google.gson.annotations.SerializedName

class OtpTokenLoginRequest(
    @SerializedName("otp_token")
    val otpToken: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("term_operations")
    val termOperations: java.util.ArrayList<SppAuthMethod>?,
    @SerializedName("app_first_login")
    val appFirstLogin: Boolean,
)
