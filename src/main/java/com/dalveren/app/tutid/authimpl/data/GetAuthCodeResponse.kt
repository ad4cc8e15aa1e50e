/*
 * Gson model for the auth-code reply, wrapping its data object.
 */
package com.dalveren.app.tutid.authimpl.data

import com.google.gson.annotations.SerializedName

data class GetAuthCodeResponse(
    @SerializedName("data")
    val data: AuthData
)
