package com.dalnezo.biz.spp.auth

import com.google.gson.annotations.SerializedName

/**
 * Answer to a log-in (by OTP or OTP token): the tokens that TokenInfo keeps, and the account's
 * language with the time it was set.
 */
data class AuthResponse2(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("refresh_token")
    val refreshToken: String? = null,
    @SerializedName("access_token_expire_at")
    val accessTokenExpireAt: Long = 0L,
    @SerializedName("uid")
    val uid: Long? = null,
    @SerializedName("uid_hash")
    val uidHash: String? = null,
    @SerializedName("timestamp")
    private val timestamp: Long? = null,
    @SerializedName("language")
    private val language: String? = null,
) {
    fun timestamp(): Long? = timestamp

    // An answer without a language gives an empty one.
    fun language(): String = language ?: ""
}
