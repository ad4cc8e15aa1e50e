package com.renreren.login.model

/**
 * Outcome of a log-in request as the login screens observe it: the server's result code and its
 * message.
 */
data class LoginResult(
    @JvmField val code: Int,
    @JvmField val message: String?
)
