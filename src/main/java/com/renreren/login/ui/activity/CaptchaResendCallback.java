/*
 * Requests a new OTP for the stored phone number once the captcha is passed. The request goes
 * through the OTP view model's loginCore. It is wrapped in OtpSendCallback, which posts the result
 * through the thread pool before it reaches an OtpRequestCallback for the same activity.
 */
package com.renreren.login.ui.activity;

import com.renreren.login.core.captcha.CaptchaController;

public final class CaptchaResendCallback implements CaptchaController.CaptchaCallback {
    public final LoginOTPActivity activity;
    public final String phoneNumber;

    public CaptchaResendCallback(LoginOTPActivity loginOTPActivity, String str) {
        this.activity = loginOTPActivity;
        this.phoneNumber = str;
    }

    @Override // com.renreren.login.core.captcha.CaptchaController.CaptchaCallback
    public final void onCaptchaResult() {
        LoginOTPActivity loginOTPActivity = this.activity;
        String str = this.phoneNumber;
        LoginOTPViewModel loginOTPViewModel = loginOTPActivity.viewModel;
        OtpRequestCallback otpRequestCallback = new OtpRequestCallback(loginOTPActivity);
        loginOTPViewModel.loginCore.requestOtp(str, new OtpSendCallback(loginOTPViewModel, otpRequestCallback));
    }
}
