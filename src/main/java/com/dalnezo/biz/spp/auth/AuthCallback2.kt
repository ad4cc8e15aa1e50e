package com.dalnezo.biz.spp.auth

import com.ixbevo.network.gateway.api.GatewayCallback

private class AuthCallback2(private val loginCore: SppLoginCore, private val callback: AuthListener) : GatewayCallback<NativeHomePage> {

    /**
     * The NativeHomePage body is ignored; the listener only learns that the call succeeded.
     */
    override fun onSuccess(response: NativeHomePage) {
        loginCore.handler.post(AppResultTask(callback))
    }

    override fun onError(code: Int, errorMsg: String?, errorData: String) {
        loginCore.handler.post(AppDispatchTask(code, errorMsg, errorData, callback))
    }
}
