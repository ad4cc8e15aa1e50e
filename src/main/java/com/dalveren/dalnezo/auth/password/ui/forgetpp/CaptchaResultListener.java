package com.dalveren.dalnezo.auth.password.ui.forgetpp;

import com.dalveren.dalnezo.auth.password.core.captcha.CaptchaController;

/**
 * Told when the captcha that sending the OTP asked for is done: closes the captcha view and sends
 * the OTP again, as the resend action does.
 */
public final class CaptchaResultListener implements CaptchaController.CaptchaCallback {
    public final VerifyOTPFragment fragment;

    public CaptchaResultListener(VerifyOTPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        if (fragment.captchaDialog != null) {
            fragment.captchaDialog.dismiss();
            fragment.captchaDialog = null;
        }
        ForgetPasswordViewModel viewModel = (ForgetPasswordViewModel) fragment.getViewModel();
        viewModel.showLoading();
        viewModel.getRepository().sendForgetPasswordOtp(new SendOtpCallback(viewModel));
    }
}
