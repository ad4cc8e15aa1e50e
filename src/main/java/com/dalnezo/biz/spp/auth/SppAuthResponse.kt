/*
 * Gson login response with tokens, expiry and user ids; uid is nullable so that an absent value
 * stays null, while the other fields default to empty or 0.
 */
package com.dalnezo.biz.spp.auth

import com.google.gson.annotations.SerializedName

data class SppAuthResponse(
    @SerializedName("access_token")
    val accessToken: String = "",
    @SerializedName("access_token_expire_at")
    val accessTokenExpireAt: Long = 0L,
    @SerializedName("refresh_token")
    val refreshToken: String = "",
    @SerializedName("uid")
    val uid: Long? = null,
    @SerializedName("uid_hash")
    val uidHash: String = "",
)
