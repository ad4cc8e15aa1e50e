/*
 * Handles the answer to a captcha check. Success ends the flow through the caller's callback.
 * Retryable failures keep the view and load a new captcha through the controller. Other failures
 * close the view and end the flow.
 */
package com.dalveren.dalnezo.auth.password.core.captcha;

import android.content.Context;

import androidx.cardview.widget.a_2;

import com.beeasy.renreren.R;
import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.dalveren.dalnezo.auth.password.ui.view.PasswordViewModel;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;
import com.dalveren.dalnezo.common.util.ToastUtil;

public final class CaptchaVerifyCallback implements PasswordCallback<Object> {
    public final CaptchaController.CaptchaCallback callback;
    public final Context context;
    public final PasswordViewModel view;
    public final CaptchaController controller;

    public CaptchaVerifyCallback(
            CaptchaController controller,
            CaptchaController.CaptchaCallback callback,
            Context context,
            PasswordViewModel view) {
        this.controller = controller;
        this.callback = callback;
        this.context = context;
        this.view = view;
    }

    @Override
    public void onSuccess(Object token) {
        a_2.h();
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onError(int statusCode, int errorCode, String errorMessage, String traceId) {
        a_2.h();
        AuthAnalytics.logWithCode("forget_pin", 203004, "verify captcha OTP fail", statusCode, errorMessage);
        switch (statusCode) {
            // 99560 swaps the server text for the invalid-captcha string and falls through to the
            // 99701 and 99703 retry handling: for example, a 99560 with message "x" shows the
            // resource string, clears errorView and fetches a new image.
            case 99560:
                errorMessage = context.getString(R.string.auth_service_reminder_invalid_captcha);
                // falls through
            case 99701:
            case 99703:
                ToastUtil.show(context, errorMessage);
                if (view.errorView != null) {
                    view.errorView.setText("");
                }
                controller.refreshCaptcha(view, callback);
                break;
            default:
                view.dismiss();
                if (callback != null) {
                    callback.onComplete();
                }
                break;
        }
    }
}
