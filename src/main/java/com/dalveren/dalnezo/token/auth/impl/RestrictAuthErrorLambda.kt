/*
 * Passes any (code, message) error to AuthCallback as code 1 with empty text, ignoring both
 * arguments.
 */
package com.dalveren.dalnezo.token.auth.impl

import com.dalveren.dalnezo.token.auth.interv.AuthCallback

class RestrictAuthErrorLambda(private val callback: AuthCallback) : (Int, String) -> Unit {

    override fun invoke(code: Int, msg: String) {
        callback.onError(1, "")
    }
}
