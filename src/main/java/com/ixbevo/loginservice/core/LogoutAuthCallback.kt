/*
 * Finishes a logout whatever the auth result: both onSuccess and onError set the LoginController
 * status to LOGOUT with USER_LOGOUT, pause the routed PlaybackTimer through refreshService, then
 * signal the optional completion callback.
 */
package com.ixbevo.loginservice.core

import com.ixbevo.merge_common.services.user.CompletionCallback
import com.ixbevo.merge_common.services.user.LoginStatus
import com.ixbevo.merge_common.services.user.LogoutReason
import com.dalnezo.biz.spp.auth.AuthListener

internal class LogoutAuthCallback(private val loginController: LoginController, private val logoutCallback: CompletionCallback?) : AuthListener {

    override fun onError(errorCode: Int, message: String) {
        loginController.updateStatus(LoginStatus.LOGOUT, LogoutReason.USER_LOGOUT)
        // If no PlaybackTimer is registered, refreshService throws here and onComplete below is
        // never reached.
        loginController.refreshService()
        logoutCallback?.onComplete()
    }

    override fun onSuccess() {
        loginController.updateStatus(LoginStatus.LOGOUT, LogoutReason.USER_LOGOUT)
        loginController.refreshService()
        logoutCallback?.onComplete()
    }
}
