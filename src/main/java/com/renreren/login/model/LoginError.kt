package com.renreren.login.model

/**
 * A failed login-module request: the server's error code and the message to show.
 */
data class LoginError(
    @JvmField val code: Int,
    @JvmField val message: String?
)
