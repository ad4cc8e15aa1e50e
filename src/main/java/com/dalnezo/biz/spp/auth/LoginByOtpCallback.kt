/*
 * Handles the gateway reply to an OTP login. Failures are logged and handed back through the
 * main-thread handler of SppLoginCore. A successful OtpLoginResponse goes to
 * SppLoginCore.handleLoginResult, which saves the tokens and then notifies the callback.
 */
package com.dalnezo.biz.spp.auth

import com.dalveren.addons.sspauthsdk.bridge.react.SspAuthResultTask
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.network.gateway.api.GatewayCallback

/**
 * This tag is the same as the one LoginByOtpTokenCallback uses.
 */
private const val TAG = "SpaLoginCore"

class LoginByOtpCallback(
    private val loginCore: SppLoginCore,
    private val callback: AuthCallback<LanguageInfo>,
) : GatewayCallback<OtpLoginResponse> {
    override fun onError(code: Int, errorMsg: String, errorData: String) {
        SdkUtil.logErrorPrefixed(TAG, "[loginByOTP] onError: $code $errorMsg $errorData")
        // Errors are posted to the main thread as SspAuthResultTask, unlike the OTP-token
        // path.
        loginCore.handler.post(SspAuthResultTask(callback, code, errorMsg, errorData, 3))
    }

    override fun onSuccess(response: OtpLoginResponse) {
        SdkUtil.logInfoPrefixed(TAG, "[loginByOTP] onSuccess: $response")
        SppLoginCore.handleLoginResult(loginCore, response, callback)
    }
}
