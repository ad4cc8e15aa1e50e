/*
 * Gson response carrying a single s_token value, which is empty by default.
 */
package com.dalnezo.biz.spp.auth

import com.google.gson.annotations.SerializedName

data class SppGetProductTokenResponse(
    @SerializedName("s_token")
    val sToken: String = ""
)
