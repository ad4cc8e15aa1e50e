/*
 * Passes a captcha error code and message, with the login view model's page source, to c.l when
 * the captcha controller reports a failure.
 */
package com.renreren.login.ui.activity;

import com.renreren.login.core.captcha.CaptchaController;

public final class CaptchaErrorListener implements CaptchaController.CaptchaListener {
    public final LoginActivity activity;

    public CaptchaErrorListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // com.renreren.login.core.captcha.CaptchaController.CaptchaListener
    public final void reportCaptchaError(int i, String str) {
        com.chinanetcenter.wcs.android.entity.c.l(this.activity.viewModel.pageSource, i, str);
    }
}
