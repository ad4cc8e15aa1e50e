/*
 * Gson request body pairing a token with two integer method codes; every field defaults to empty
 * or 0.
 */
package com.dalnezo.biz.spp.auth

import com.google.gson.annotations.SerializedName

data class SppAuthRequest(
    @SerializedName("shopee_token")
    val shopeeToken: String = "",
    @SerializedName("app_login_method")
    val appLoginMethod: Int = 0,
    @SerializedName("shopee_verification_method")
    val shopeeVerificationMethod: Int = 0,
)
