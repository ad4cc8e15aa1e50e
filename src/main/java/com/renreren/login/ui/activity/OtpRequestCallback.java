/*
 * Handles the result of an OTP request from the OTP page and dismisses the loading state on either
 * outcome. Success saves the response's encryptedData as the view model's redirectUrl. A
 * captcha-required error opens a captcha dialog whose callback requests the OTP again. Any other
 * error shows the message and passes it on with the code and the current redirectUrl.
 */
package com.renreren.login.ui.activity;

import com.renreren.login.core.captcha.CaptchaController;
import com.renreren.login.model.bean.PreLoginRequest;
import com.renreren.login.ui.widget.CaptchaDialog;
import com.ixbevo.network.gateway.api.GatewayCallback;

import java.util.Objects;

public final class OtpRequestCallback implements GatewayCallback {
    public final LoginOTPActivity activity;

    public OtpRequestCallback(LoginOTPActivity loginOTPActivity) {
        this.activity = loginOTPActivity;
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onError(int i, String str, String str2) {
        this.activity.dismissLoading();
        LoginOTPActivity loginOTPActivity = this.activity;
        Objects.requireNonNull(loginOTPActivity);
        // 99561 asks for a captcha first; the OTP is requested again once it is solved
        if (i != 99561) {
            com.renreren.common.manager.ErrorManager.INSTANCE.showError(str);
            com.chinanetcenter.wcs.android.entity.c.m(str, i, loginOTPActivity.viewModel.redirectUrl);
            return;
        }
        String str3 = loginOTPActivity.phoneNumber;
        CaptchaDialog showCaptchaDialog = CaptchaController.SingletonHolder.INSTANCE.getINSTANCE().showCaptchaDialog(loginOTPActivity, str3, new CaptchaResendCallback(loginOTPActivity, str3), null, null);
        // Ties the dialog to the view model's toastLiveData through a kind-0 CallbackHandler; the
        // observation is bound to the activity's lifecycle.
        loginOTPActivity.viewModel.toastLiveData.observe(loginOTPActivity, new CallbackHandler(showCaptchaDialog, 0));
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onSuccess(Object obj) {
        PreLoginRequest preLoginRequest2 = (PreLoginRequest) obj;
        this.activity.dismissLoading();
        this.activity.viewModel.redirectUrl = preLoginRequest2.encryptedData;
    }
}
