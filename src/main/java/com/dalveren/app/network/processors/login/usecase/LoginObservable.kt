/*
 * A chain of login-response handlers: each LoginObservable runs its own onProcess step on a
 * LoginResponse, then hands the same LoginResponse to the next link. The chain stops at the first
 * link whose step returns null.
 */
package com.dalveren.app.network.processors.login.usecase

import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.request.spp.ShopeepayAuthLoginRequest
import com.dalveren.protocol.action.ResponseCommon

@Suppress("unused")
abstract class LoginObservable(private val nextObservable: LoginObservable?) {
    fun process(loginRes: LoginResponse) {
        logger(">>>> ${this.javaClass.simpleName} Start processing Login response")

        val result = onProcess(loginRes)
        logger("<<<< ${this.javaClass.simpleName} Complete processing Login response")
        // Any non-null result continues the chain, but the next link gets the original loginRes
        // rather than the returned value.
        result?.let {
            nextObservable?.process(loginRes)
        }
    }

    fun isAutoLoginRequest(common: ResponseCommon): Boolean {
        val request = RequestManager.getInstance().getRequest(common.requestid)
        return request is ShopeepayAuthLoginRequest
    }

    abstract fun onProcess(loginRes: LoginResponse): LoginResponse?

    private fun logger(message: String) {}
}
