package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName

/**
 * The answer to an auth-token request: the token's details, or an error code (2 for an I/O failure,
 * 3 for any other) with its message and, when the server answered, its details.
 */
sealed class AuthTokenResult(
    @SerializedName("error") val error: Int,
    @SerializedName("errorMessage") val errorMessage: String?,
    @SerializedName("data") val data: TokenDetails?,
) {
    class Success(details: TokenDetails) : AuthTokenResult(0, null, details)

    class Error(code: Int, message: String?, details: TokenDetails?) : AuthTokenResult(code, message, details) {
        constructor(code: Int, message: String?) : this(code, message, null)

        /** The server refused: its own error code (1, the generic error, when it sent none) and message. */
        constructor(message: String?, details: TokenDetails) : this(details.errorCode ?: 1, message, details)
    }
}
