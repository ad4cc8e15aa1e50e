/*
 * Handles the gateway reply to an OTP-token login and mirrors LoginByOtpCallback. Errors are
 * logged and posted through the main-thread handler of SppLoginCore. A successful OtpLoginResponse
 * goes to SppLoginCore.handleLoginResult, which stores the tokens before it notifies the callback.
 */
package com.dalnezo.biz.spp.auth

import com.dalveren.addons.sspauthsdk.bridge.react.SspAuthCallbackTask
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.network.gateway.api.GatewayCallback

private const val TAG = "SpaLoginCore"

class LoginByOtpTokenCallback(
    private val loginCore: SppLoginCore,
    private val callback: AuthCallback<LanguageInfo>,
) : GatewayCallback<OtpLoginResponse> {
    override fun onError(code: Int, errorMsg: String, errorData: String) {
        SdkUtil.logErrorPrefixed(TAG, "[loginByOTPToken] onError: $code $errorMsg $errorData")
        // Errors are posted to the main thread as SspAuthCallbackTask; success saves the token
        // through the shared path.
        loginCore.handler.post(SspAuthCallbackTask(callback, code, errorMsg, errorData, 3))
    }

    override fun onSuccess(response: OtpLoginResponse) {
        SdkUtil.logInfoPrefixed(TAG, "[loginByOTPToken] onSuccess: $response")
        SppLoginCore.handleLoginResult(loginCore, response, callback)
    }
}
