package com.dalveren.dalnezo.token.auth.interv

import com.dalveren.dalnezo.token.auth.interv.bean.SppAuthData

/**
 * Outcome of a token auth: the auth data on success, or a code and message on failure.
 */
interface AuthCallback {
    fun onSuccess(data: SppAuthData)

    fun onError(code: Int, msg: String)
}
