/*
 * Turns the outcome of a login action into a LoginController status update.
 */
package com.ixbevo.loginservice

import com.dalveren.app.e2ereporting.FlowTracker
import com.ixbevo.loginservice.core.LoginController
import com.ixbevo.merge_common.services.user.ActionCallback
import com.ixbevo.merge_common.services.user.LoginStatus
import com.ixbevo.merge_common.services.user.LogoutReason

class LoginUserListener(val userId: String) : ActionCallback {
    override fun onSuccess() {
        // Marks the user logged in, then ends the auto-login flow tracked for userId.
        LoginController.getInstance().updateStatus(LoginStatus.LOGIN, null)
        FlowTracker.instance.endAutoLoginFlow(userId)
    }

    override fun onError(errorCode: Int, message: String) {
        // Only code 100026 refreshes the service and logs out with TOKEN_INVALID; every other
        // error still sets LOGIN with no reason.
        if (errorCode == 100026) {
            val loginController = LoginController.getInstance()
            loginController.refreshService()
            loginController.updateStatus(
                LoginStatus.LOGOUT, LogoutReason.TOKEN_INVALID
            )
        } else {
            LoginController.getInstance().updateStatus(LoginStatus.LOGIN, null)
        }
    }
}
