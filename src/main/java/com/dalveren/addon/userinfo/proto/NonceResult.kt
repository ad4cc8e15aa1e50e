package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName

/**
 * The answer to a login-nonce request: the nonce's details, or an error code (2 for an I/O failure,
 * 3 for any other) with its message and, when the server answered, its details.
 */
sealed class NonceResult(
    @SerializedName("error") val error: Int,
    @SerializedName("errorMessage") val errorMessage: String?,
    @SerializedName("data") val data: NonceDetails?,
) {
    class Success(details: NonceDetails) : NonceResult(0, null, details)

    class Error(code: Int, message: String?, details: NonceDetails?) : NonceResult(code, message, details) {
        constructor(code: Int, message: String?) : this(code, message, null)

        /** The server refused: its own error code (1, the generic error, when it sent none) and message. */
        constructor(message: String?, details: NonceDetails) : this(details.errorCode ?: 1, message, details)
    }
}
