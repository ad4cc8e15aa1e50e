/*
 * Receives the result of the second forgot-PIN step, which checks the OTP token against the
 * request id. It clears the loading state that VerifyOtpTokenCallback leaves on, then posts either
 * the returned bean or an ErrorInfo.
 */
package com.dalveren.dalnezo.auth.password.ui.forgetpp

import com.dalveren.dalnezo.auth.password.PasswordCallback
import com.dalveren.dalnezo.auth.password.model.bean.ForgetPasswordBean
import com.dalveren.dalnezo.auth.util.AuthAnalytics
import com.dalveren.dalnezo.common.ui.model.ErrorInfo

/**
 * 忘记密码流程中校验OTP token的回调
 * @see [com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyOtpTokenCallback.onSuccess]
 */
class VerifyOtpCallback(val viewModel: ForgetPasswordViewModel, val startTime: Long) : PasswordCallback<ForgetPasswordBean> {

    override fun onError(code: Int, serverCode: Int, errorMsg: String, originErrMsg: String) {
        AuthAnalytics.logWithCode(
            "forget_pin",
            203007,
            "verify otp for forget fail",
            code,
            errorMsg
        )
        viewModel.hideLoading()
        // Errors go to the same verifyOtpErrorLiveData as the first step, so the screen sees one
        // error stream for both requests.
        viewModel.verifyOtpErrorLiveData.postValue(ErrorInfo(code, errorMsg))
    }

    override fun onSuccess(data: ForgetPasswordBean) {
        viewModel.hideLoading()
        viewModel.verifyOtpSuccessLiveData.postValue(data)

        // Tracking runs after the bean is posted and uses the start time taken at the tap, with 0
        // and the bean's errorMsg.
        VerifyResultTracker.trackResult(
            VerifyResultTracker.Scene.OTP.value,
            startTime,
            0,
            data.errorMsg
        )
    }
}
