package com.dalveren.dalnezo.auth.password.ui.forgetpp

import android.os.CountDownTimer

/**
 * The resend cool-down of the OTP screen: each second posts the seconds left (type 2), and the end
 * posts type 3, when the code may be sent again.
 */
class CoolDownTimer(
    private val viewModel: ForgetPasswordViewModel,
    millis: Int
) : CountDownTimer(millis.toLong(), 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        viewModel.timerStateLiveData.setValue(ForgetPasswordViewModel.OtpState(((millisUntilFinished + 999) / 1000).toInt()))
    }

    override fun onFinish() {
        viewModel.timerStateLiveData.setValue(ForgetPasswordViewModel.OtpState(type = 3))
    }
}
