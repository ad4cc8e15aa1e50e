/*
 * Adapts AuthListener results to an optional ActionCallback, passing success and the error code
 * and message through unchanged; a null callback drops them.
 */
package com.ixbevo.loginservice.core

import com.ixbevo.merge_common.services.user.ActionCallback
import com.dalnezo.biz.spp.auth.AuthListener

internal class AuthResultForwarder (private val callback: ActionCallback?) : AuthListener {

    override fun onSuccess() {
        callback?.onSuccess()
    }

    override fun onError(errorCode: Int, message: String) {
        callback?.onError(errorCode, message)
    }
}
