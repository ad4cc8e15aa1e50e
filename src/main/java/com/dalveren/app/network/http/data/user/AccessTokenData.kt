package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

/** The data of a user access-token answer: the auth code handed to the web page. */
class AccessTokenData(
    @SerializedName("auth_code")
    val authCode: String? = null
)
