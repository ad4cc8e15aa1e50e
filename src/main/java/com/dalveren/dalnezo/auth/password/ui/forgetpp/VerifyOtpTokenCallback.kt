/*
 * Receives the OTP token from the first forgot-PIN step and, on success, sends the second request
 * through the repository, with VerifyOtpCallback handling its reply.
 */
package com.dalveren.dalnezo.auth.password.ui.forgetpp

import com.dalveren.dalnezo.auth.password.PasswordCallback
import com.dalveren.dalnezo.auth.password.model.param.VerifyForForgettingPinRequest
import com.dalveren.dalnezo.auth.util.AuthAnalytics
import com.dalveren.dalnezo.common.ui.model.ErrorInfo

class VerifyOtpTokenCallback(val viewModel: ForgetPasswordViewModel, val startTime: Long) : PasswordCallback<String> {

    override fun onError(code: Int, serverCode: Int, errorMsg: String, originErrMsg: String) {
        AuthAnalytics.logWithCode(
            "forget_pin",
            203006,
            "verify otp fail",
            code,
            errorMsg
        )
        viewModel.hideLoading()
        // postValue lets this run off the main thread; it is the same error stream that
        // VerifyOtpCallback uses.
        viewModel.verifyOtpErrorLiveData.postValue(ErrorInfo(code, errorMsg))
    }

    override fun onSuccess(otpToken: String) {
        // The second request is sent only while forgetPasswordBean is set. Loading is not cleared
        // here because VerifyOtpCallback clears it when the second reply arrives.
        viewModel.forgetPasswordBean?.let { bean ->
            bean.otpToken = otpToken
            // The token is written into the view model's bean before the request is sent, so
            // anything that reads forgetPasswordBean later sees it.
            viewModel.repository.verifyForgetPassword(VerifyForForgettingPinRequest().apply {
                // The request id comes from the bean that handleArguments read from the bundle.
                request_id = bean.requestId
                verification_type = 2
                verify_otp_data = VerifyForForgettingPinRequest.VerifyOtpData().apply {
                    this.otp_token = otpToken
                }
            }, VerifyOtpCallback(viewModel, startTime))
        }
    }
}
