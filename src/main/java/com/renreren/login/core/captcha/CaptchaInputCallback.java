/*
 * Bundles what a captcha dialog refresh needs: the controller, the hosting activity, the dialog, a
 * message and the optional result, done and error callbacks. The constructor stores these
 * references unchanged.
 */
package com.renreren.login.core.captcha;

import com.renreren.common.ui.BaseActivity;
import com.renreren.login.ui.widget.CaptchaDialog;

final public class CaptchaInputCallback implements CaptchaDialog.OnRefreshListener {
    public final CaptchaController host;
    /**
     * A CaptchaHost; other captcha tasks cast this type to CaptchaEventListener to report whether
     * the check passed.
     */
    public final CaptchaController.CaptchaHost resultCallback;
    public final BaseActivity activity;
    public final CaptchaDialog dialog;
    public final String message;
    public final CaptchaController.CaptchaCallback doneCallback;
    public final CaptchaController.CaptchaListener errorCallback;

    public CaptchaInputCallback(CaptchaController host, CaptchaController.CaptchaHost resultCallback, BaseActivity activity, CaptchaDialog dialog, String message, CaptchaController.CaptchaCallback doneCallback, CaptchaController.CaptchaListener errorCallback) {
        this.host = host;
        this.resultCallback = resultCallback;
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
        this.doneCallback = doneCallback;
        this.errorCallback = errorCallback;
    }
}
