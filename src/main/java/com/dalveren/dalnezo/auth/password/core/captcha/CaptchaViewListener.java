/*
 * Holds what the confirm action of a captcha view needs: the controller that created the view, the
 * caller's callback, the hosting activity and the view itself.
 */
package com.dalveren.dalnezo.auth.password.core.captcha;

import android.app.Activity;
import android.content.Context;

import com.dalveren.dalnezo.auth.password.ui.view.PasswordViewModel;

public final class CaptchaViewListener implements PasswordViewModel.OnConfirmListener {
    public final CaptchaController.CaptchaCallback callback;
    /**
     * createView passes the same object as both activity and context, once cast and once as given.
     */
    public final Activity activity;
    public final Context context;
    public final PasswordViewModel view;
    public final CaptchaController controller;

    public CaptchaViewListener(
            CaptchaController controller,
            Activity activity,
            CaptchaController.CaptchaCallback callback,
            Context context,
            PasswordViewModel view) {
        this.controller = controller;
        this.activity = activity;
        this.callback = callback;
        this.context = context;
        this.view = view;
    }
}
