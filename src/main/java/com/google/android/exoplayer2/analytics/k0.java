package com.google.android.exoplayer2.analytics;

import android.view.View;

import com.dalveren.dalnezo.auth.password.core.captcha.CaptchaController;
import com.dalveren.dalnezo.auth.password.ui.view.PasswordViewModel;

/**
 * Refresh action of a captcha view: holds the controller (a), the view (b) and the callback (c),
 * and a tap on the captcha image asks the controller for a new image.
 */
public final class k0 implements View.OnClickListener {
    public final Object a;
    public final Object b;
    public final Object c;

    public k0(Object a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void onClick(View v) {
        if (a instanceof CaptchaController) {
            ((CaptchaController) a).refreshCaptcha((PasswordViewModel) b, (CaptchaController.CaptchaCallback) c);
        }
    }
}
