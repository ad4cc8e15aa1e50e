package com.dalveren.addon.authtutid.json

import com.google.gson.annotations.SerializedName

/**
 * What the auth host answers for an exchanged auth code: the session token, the user id and the
 * session key. Any field the host leaves out stays null.
 */
data class AuthTutIdResponse(
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("user_id")
    val userId: Long? = null,
    @SerializedName("session_key")
    val sessionKey: String? = null
)
