package com.google.android.exoplayer2.analytics;

import android.view.View;

import com.dalveren.dalnezo.auth.password.core.captcha.CaptchaController;
import com.dalveren.dalnezo.auth.password.ui.view.PasswordViewModel;

/**
 * Refresh action of a captcha view: holds the controller, the view and the callback,
 * and a tap on the captcha image asks the controller for a new image.
 */
public final class CaptchaRefreshListener implements View.OnClickListener {
    public final Object controller;
    public final Object view;
    public final Object callback;

    public CaptchaRefreshListener(Object a, Object b, Object c) {
        this.controller = a;
        this.view = b;
        this.callback = c;
    }

    @Override
    public void onClick(View v) {
        if (controller instanceof CaptchaController) {
            ((CaptchaController) controller).refreshCaptcha((PasswordViewModel) view, (CaptchaController.CaptchaCallback) callback);
        }
    }
}
