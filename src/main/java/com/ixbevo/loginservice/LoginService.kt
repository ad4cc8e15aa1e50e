/*
 * Answers login queries and manages status listeners by delegating to the LoginController
 * singleton, which is obtained lazily. Registration adds the listener and at once replays the
 * current status to it. This happens under a lock on the controller, so the add and the replay
 * happen together relative to unregistration.
 */
package com.ixbevo.loginservice

import com.ixbevo.loginservice.core.LoginController
import com.ixbevo.merge_common.services.user.LoginStatus
import com.ixbevo.merge_common.services.user.LoginStatusListener
import com.ixbevo.merge_common.services.user.UserAuthService

class LoginService : UserAuthService {

    /**
     * Kotlin's default lazy is synchronized, so getInstance runs once even under concurrent first
     * calls.
     */
    val coreLazy = lazy { LoginController.getInstance() }

    fun getCore(): LoginController {
        return coreLazy.value
    }

    override fun isLogin(): Boolean {
        return getCore().userState.loginStatus == LoginStatus.LOGIN
    }

    override fun registerLoginStatusListener(listener: LoginStatusListener?) {
        synchronized(getCore()) {
            if (listener != null) {
                getCore().listeners.add(listener)
                // LOGIN triggers onLogin and LOGOUT triggers onLogout; any other status only
                // registers the listener.
                when (getCore().userState.loginStatus) {
                    LoginStatus.LOGIN -> {
                        listener.onLogin()
                    }

                    LoginStatus.LOGOUT -> {
                        val reason = getCore().userState.logoutReason

                        listener.onLogout()
                    }

                    else -> {}
                }
            }
        }
    }

    override fun unregisterLoginStatusListener(listener: LoginStatusListener?) {
        synchronized(getCore()) {
            if (listener != null) {
                getCore().listeners.remove(listener)
            }
        }
    }
}
