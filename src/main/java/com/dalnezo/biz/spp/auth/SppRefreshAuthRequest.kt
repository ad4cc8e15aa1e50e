/*
 * Gson body for the refresh call that SppTokenProvider.fetchToken sends.
 */
package com.dalnezo.biz.spp.auth

import com.google.gson.annotations.SerializedName

data class SppRefreshAuthRequest(
    @SerializedName("refresh_token")
    val refreshToken: String
)
