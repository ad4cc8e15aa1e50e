package com.dalnezo.biz.spp.auth

import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.network.gateway.api.GatewayCallback

private const val TAG = "SpaLoginCore"

class LoginByOtpCallback(
    private val loginCore: SppLoginCore,
    private val callback: AuthCallback<LanguageInfo>,
) : GatewayCallback<AuthResponse2> {
    override fun onError(code: Int, errorMsg: String, errorData: String) {
        SdkUtil.logErrorX(TAG, "[loginByOTP] onError: $code $errorMsg $errorData")
        // Errors are posted to the main thread as RetryRequestErrorTask, unlike the OTP-token
        // path.
        loginCore.handler.post(RetryRequestErrorTask(callback, code, errorMsg, errorData))
    }

    override fun onSuccess(response: AuthResponse2) {
        SdkUtil.logInfoX(TAG, "[loginByOTP] onSuccess: $response")
        // Success shares the token-saving path with OTP-token login.
        SppLoginCore.handleLoginResult(loginCore, response, callback)
    }
}
