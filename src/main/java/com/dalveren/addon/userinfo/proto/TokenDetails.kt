package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName

/** An auth-token reply as the bridges pass it on; errorCode 0 is success, null means none was sent. */
data class TokenDetails(
    @SerializedName("errorCode") val errorCode: Int?,
    @SerializedName("token") val token: String?,
    @SerializedName("errorMessage") val errorMessage: String?,
) {
    constructor(response: TokenResponse) : this(response.error, response.token, response.errorMessage)
}
