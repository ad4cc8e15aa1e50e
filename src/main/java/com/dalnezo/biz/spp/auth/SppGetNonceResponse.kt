/*
 * Gson response holding one nonce string, which is empty when the field is absent.
 */
package com.dalnezo.biz.spp.auth

import com.google.gson.annotations.SerializedName

data class SppGetNonceResponse(
    @SerializedName("nonce")
    val nonce: String = "",
)
