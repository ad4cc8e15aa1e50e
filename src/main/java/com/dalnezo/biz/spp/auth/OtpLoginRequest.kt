/*
 * Gson request body for logging in with an OTP code and a phone number; termOperations may be
 * null.
 */
package com.dalnezo.biz.spp.auth

import com.google.gson.annotations.SerializedName

class OtpLoginRequest(
    @SerializedName("otp")
    val otp: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("term_operations")
    val termOperations: java.util.ArrayList<SppAuthMethod>?,
    @SerializedName("app_first_login")
    val appFirstLogin: Boolean,
)
