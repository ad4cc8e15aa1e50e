/*
 * Runnable that closes the captcha dialog after a successful check. It hides the activity's
 * loading indicator, notifies the optional done callback, and hides the keyboard. It then reports
 * true to the optional result host and dismisses the dialog. CaptchaVerifyCallback posts it to the
 * UI thread on success.
 */
package com.renreren.login.core.captcha;

import com.renreren.common.ui.BaseActivity;
import com.renreren.common.widget.input.KeyboardUtils;
import com.renreren.login.ui.activity.CaptchaEventListener;
import com.renreren.login.ui.widget.CaptchaDialog;

final public class CaptchaDismissTask implements Runnable {
    public final BaseActivity activity;
    public final CaptchaController.CaptchaCallback doneCallback;
    public final CaptchaDialog dialog;
   public final CaptchaController.CaptchaHost resultCallback;

    public CaptchaDismissTask(BaseActivity activity, CaptchaController.CaptchaCallback doneCallback, CaptchaDialog dialog, CaptchaController.CaptchaHost resultCallback) {
        this.activity = activity;
        this.doneCallback = doneCallback;
        this.dialog = dialog;
        this.resultCallback = resultCallback;
    }

   @Override
   public final void run() {
       this.activity.dismissLoading();
      if (this.doneCallback != null) {
         this.doneCallback.onCaptchaResult();
      }

      // The keyboard is hidden through the dialog's context while the dialog is still up;
      // dismissal is left for last.
      KeyboardUtils.hideKeyboard(this.dialog.getContext());
      if (this.resultCallback != null) {
         boolean result = true;
         // The host must be a CaptchaEventListener, or this cast throws.
         CaptchaEventListener listener = (CaptchaEventListener)this.resultCallback;
         Boolean event = result;
         listener.reportCaptchaResult(event);
      }

      this.dialog.dismiss();
    }
}
