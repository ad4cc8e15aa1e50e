package com.dalnezo.biz.spp.auth

import com.google.gson.annotations.SerializedName

/**
 * Answer to a log-in (by OTP or OTP token): the tokens that TokenInfo keeps, the account's user id
 * and its language.
 */
data class OtpLoginResponse(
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
    @SerializedName("language")
    private val language: String? = null,
) {
    // The user id under the name the log-in reads it by (LanguageInfo's first value becomes the
    // UserIdHolder's user id, as ErrorInfo's timestamp holds the uid in the token log-in).
    fun timestamp(): Long? = uid

    // An answer without a language gives an empty one.
    fun language(): String = language ?: ""
}
