/*
 * Wraps the PIN string as a nested pin object in the request.
 */
package com.dalveren.dalnezo.auth.auth.core.bean

import com.google.gson.annotations.SerializedName

data class AuthPin(
    @SerializedName("pin")
    val pin: String
)
