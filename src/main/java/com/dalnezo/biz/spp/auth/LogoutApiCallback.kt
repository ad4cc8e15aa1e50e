package com.dalnezo.biz.spp.auth

import com.dalveren.addons.sspauthsdk.bridge.react.SspAuthErrorTask
import com.ixbevo.network.gateway.api.GatewayCallback
import com.renreren.common.widget.dialog.DispatchRunnable

/**
 * Answer of the logout call. Both outcomes clear the token on the main thread before the
 * listener hears of them.
 */
class LogoutApiCallback(private val loginCore: SppLoginCore, private val callback: AuthListener?) : GatewayCallback<LogoutResponse> {

    /**
     * The LogoutResponse body is ignored; the listener only learns that the call succeeded.
     */
    override fun onSuccess(response: LogoutResponse) {
        loginCore.handler.post(DispatchRunnable(callback, 13))
    }

    override fun onError(code: Int, errorMsg: String?, errorData: String) {
        loginCore.handler.post(SspAuthErrorTask(code, errorMsg, errorData, callback))
    }
}
