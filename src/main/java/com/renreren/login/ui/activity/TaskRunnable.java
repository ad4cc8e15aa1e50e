package com.renreren.login.ui.activity;

import com.renreren.login.model.bean.PreLoginRequest;
import com.dalveren.dalnezo.livenesscheck.core.LivenessCheckForwarder;
import com.dalveren.sdk.util.SdkUtil;

import java.io.File;

/**
 * Kind 0 is the send-OTP success path: the view model keeps the number as sent and as the server
 * returned it, then tells the screen to move on to the OTP page. Kind 2 hands the liveness engine's
 * debug file (response) and its json (phone) to the forwarder's callback as it stands when it runs.
 */
public final class TaskRunnable implements Runnable {
    public final Object payload;
    public final Object response;
    public final String phone;
    public final int kind;

    public TaskRunnable(Object payload, Object response, String phone, int kind) {
        this.payload = payload;
        this.response = response;
        this.phone = phone;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            LoginViewModel viewModel = ((LoginViewModelCallback) this.payload).outer;
            PreLoginRequest preLoginRequest = (PreLoginRequest) this.response;
            SdkUtil.logInfo("LoginViewModel", "send OTP succeed.");
            viewModel.loadingLiveData.setValue(Boolean.FALSE);
            viewModel.phoneNumber = this.phone;
            viewModel.encryptedPhoneNumber = preLoginRequest.encryptedData;
            viewModel.displayPhoneNumber = preLoginRequest.displayPhone;
            viewModel.needPreLogin = preLoginRequest.needPreLogin;
            viewModel.sendOtpResult.setValue(Boolean.TRUE);
        } else if (this.kind == 2) {
            ((LivenessCheckForwarder) this.payload).callback.onSaveDebugFile((File) this.response, this.phone);
        }
    }
}
