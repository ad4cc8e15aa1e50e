/*
 * Handles the reply to a request to send an OTP. Both outcomes clear the loading state. A failure
 * is logged and posted as an ErrorInfo, and a success restarts the resend countdown with the
 * server's cooldown.
 */
package com.dalveren.dalnezo.auth.password.ui.forgetpp

import com.dalveren.dalnezo.auth.password.PasswordCallback
import com.dalveren.dalnezo.auth.password.model.param.SendOtpResponse
import com.dalveren.dalnezo.auth.util.AuthAnalytics
import com.dalveren.dalnezo.common.ui.model.ErrorInfo

/**
 * 请求发送OTP的回调
 */
class SendOtpCallback(val viewModel: ForgetPasswordViewModel) : PasswordCallback<SendOtpResponse> {

    override fun onError(code: Int, serverCode: Int, errorMsg: String, originErrMsg: String) {
        AuthAnalytics.logWithCode(
            "forget_pin",
            203005,
            "request otp fail",
            code,
            errorMsg
        )
        viewModel.hideLoading()
        // postValue lets this error path run off the main thread.
        viewModel.sendOtpErrorLiveData.postValue(ErrorInfo(code, errorMsg))
    }

    override fun onSuccess(response: SendOtpResponse) {
        viewModel.hideLoading()
        // startCountDown uses setValue, so this must run on the main thread. A cooldown of 0 or
        // less becomes 30 s.
        viewModel.startCountDown(response.coolDownDuration)
    }
}
