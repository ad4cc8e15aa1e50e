package com.dalnezo.biz.spp.auth

import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.network.gateway.api.GatewayCallback

private const val TAG = "SpaLoginCore"

class LoginByOtpTokenCallback(
    private val loginCore: SppLoginCore,
    private val callback: AuthCallback<LanguageInfo>,
) : GatewayCallback<AuthResponse2> {
    override fun onError(code: Int, errorMsg: String, errorData: String) {
        SdkUtil.logErrorX(TAG, "[loginByOTPToken] onError: $code $errorMsg $errorData")
        // Errors are posted to the main thread as AuthDispatchTask; success saves the token
        // through the shared path.
        loginCore.handler.post(AuthDispatchTask(callback, code, errorMsg, errorData))
    }

    override fun onSuccess(response: AuthResponse2) {
        SdkUtil.logInfoX(TAG, "[loginByOTPToken] onSuccess: $response")
        SppLoginCore.handleLoginResult(loginCore, response, callback)
    }
}
