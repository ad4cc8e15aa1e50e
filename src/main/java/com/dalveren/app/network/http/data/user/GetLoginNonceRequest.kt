package com.dalveren.app.network.http.data.user

/** Asks the server for a login nonce; the request has no fields. */
class GetLoginNonceRequest private constructor() {
    companion object {
        @JvmField
        val EMPTY = GetLoginNonceRequest()
    }
}
