package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName

/** A login-nonce reply as the bridges pass it on; errorCode 0 is success, null means none was sent. */
data class NonceDetails(
    @SerializedName("errorCode") val errorCode: Int?,
    @SerializedName("nonce") val nonce: String?,
    @SerializedName("errorMessage") val errorMessage: String?,
) {
    constructor(response: NonceResponse) : this(response.error, response.nonce, response.errorMessage)
}
