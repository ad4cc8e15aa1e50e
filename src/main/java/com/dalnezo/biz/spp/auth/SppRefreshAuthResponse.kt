/*
 * Result of the refresh call; SppTokenProvider.fetchToken copies these fields into a TokenInfo and
 * turns a null uid into an empty string.
 */
package com.dalnezo.biz.spp.auth

import com.google.gson.annotations.SerializedName

data class SppRefreshAuthResponse(
    @SerializedName("access_token")
    val accessToken: String = "",
    @SerializedName("refresh_token")
    val refreshToken: String = "",
    @SerializedName("access_token_expire_at")
    val accessTokenExpiresAt: Long = 0L,
    @SerializedName("uid")
    val uid: Long? = null,
    @SerializedName("uid_hash")
    val uidHash: String = "",
)
