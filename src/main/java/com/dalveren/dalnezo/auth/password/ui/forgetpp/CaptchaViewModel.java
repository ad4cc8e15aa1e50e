package com.dalveren.dalnezo.auth.password.ui.forgetpp;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.dalveren.dalnezo.auth.password.core.PasswordCore;
import com.dalveren.dalnezo.auth.password.model.bean.ExceptionBean;
import com.dalveren.dalnezo.auth.password.model.bean.ForgetPasswordBean;
import com.dalveren.dalnezo.auth.password.model.param.SendOtpResponse;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;
import com.dalveren.dalnezo.common.ui.viewmodel.SppViewModel;

/**
 * State of the forgot-PIN step that asks for an OTP to the user's phone (VerifyCaptchaFragment).
 * Each live value is described by what the screen does with it.
 */
public final class CaptchaViewModel extends SppViewModel {
    public ForgetPasswordBean forgetPasswordBean;
    public final PasswordCore passwordCore = new PasswordCore();

    /** The masked phone number the OTP goes to. */
    public final MutableLiveData<String> phoneNumberLiveData = new MutableLiveData<>();
    /** The OTP was sent: its cool-down in seconds; the screen moves on to the OTP step. */
    public final MutableLiveData<Integer> sendErrorLiveData = new MutableLiveData<>();
    /** A message to show as a toast. */
    public final MutableLiveData<String> verifySuccessLiveData = new MutableLiveData<>();
    /** Whether the loading dialog shows. */
    public final MutableLiveData<Boolean> timerStateLiveData = new MutableLiveData<>();
    /** An exception page to show in place of the flow. */
    public final MutableLiveData<ExceptionBean> verifyErrorLiveData = new MutableLiveData<>();
    /** True when too many OTPs were asked for: the screen says so. */
    public final MutableLiveData<Boolean> sendSuccessLiveData = new MutableLiveData<>();

    public CaptchaViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void handleArguments(@NonNull Bundle bundle) {
        forgetPasswordBean = (ForgetPasswordBean) bundle.getSerializable("key_forget_password_bean");
        phoneNumberLiveData.setValue(forgetPasswordBean == null ? null : forgetPasswordBean.otpPhoneNum);
    }

    /**
     * Asks for an OTP. Errors as on the OTP screen: 3 shows exception page 1, 9 page 2, 14 (too
     * many requests) the attempts-exceeded notice; any other error's message is shown.
     */
    public final void sendOtp() {
        timerStateLiveData.setValue(true);
        passwordCore.sendForgetPasswordOtp(new PasswordCallback<SendOtpResponse>() {
            @Override
            public void onSuccess(SendOtpResponse response) {
                timerStateLiveData.postValue(false);
                sendErrorLiveData.postValue(response.coolDownDuration);
            }

            @Override
            public void onError(int code, int serverCode, String message, String requestId) {
                AuthAnalytics.logWithCode("forget_pin", 203005, "request otp fail", code, message);
                timerStateLiveData.postValue(false);
                if (code == 3 || code == 9) {
                    ExceptionBean bean = new ExceptionBean();
                    bean.exceptionType = code == 3 ? 1 : 2;
                    bean.info = message;
                    verifyErrorLiveData.postValue(bean);
                } else if (code == 14) {
                    sendSuccessLiveData.postValue(true);
                } else {
                    verifySuccessLiveData.postValue(message);
                }
            }
        });
    }
}
