/*
 * A shared function object; each invocation builds a new LoginService, and instance holds the
 * single factory.
 */
package com.ixbevo.loginservice.core

import com.ixbevo.loginservice.LoginService

internal class LoginServiceFactory : () -> LoginService {

    companion object {
        @JvmField
        val instance: LoginServiceFactory = LoginServiceFactory()
    }

    override fun invoke(): LoginService = LoginService()
}
