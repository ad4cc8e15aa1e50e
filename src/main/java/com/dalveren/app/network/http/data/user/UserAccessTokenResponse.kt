package com.dalveren.app.network.http.data.user

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/** The account server's answer to a user access-token request: error code, message and data. */
class UserAccessTokenResponse(
    @SerializedName("data")
    val data: AccessTokenData? = null
) : BaseResponse()
