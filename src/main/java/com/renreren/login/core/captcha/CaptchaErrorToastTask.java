/*
 * Runnable that hides the loading indicator and then branches on the error code. Five listed codes
 * show a warning toast and report the code and message to the optional error listener. Every other
 * code skips the toast and calls the optional done callback instead.
 */
package com.renreren.login.core.captcha;

import android.content.Context;

import com.renreren.common.ui.BaseActivity;
import com.renreren.login.ui.activity.CaptchaErrorListener;
import com.dalveren.ui.component.toast.ToastUtils;

final public class CaptchaErrorToastTask implements Runnable {
    public final BaseActivity activity;
    public final int errorCode;
    public final Context context;
    public final String message;
    public final CaptchaController.CaptchaListener errorCallback;
    public final CaptchaController.CaptchaCallback doneCallback;

    /**
     * The first parameter, named owner here, is stored as the activity whose loading indicator is
     * dismissed.
     */
    public CaptchaErrorToastTask(BaseActivity owner, int errorCode, Context context, String message, CaptchaController.CaptchaListener errorCallback, CaptchaController.CaptchaCallback doneCallback) {

        this.activity = owner;
        this.errorCode = errorCode;
        this.context = context;
        this.message = message;
        this.errorCallback = errorCallback;
        this.doneCallback = doneCallback;
    }

   @Override
   public final void run() {
      this.activity.dismissLoading();
      // Example: code 42416 shows the toast and reports the error, while code 42417 is not in this
      // list and goes to the done callback.
      switch(this.errorCode) {
         case 2:
         case 5:
         case 42416:
         case 99701:
         case 99703:
            ToastUtils.showWarning(this.context, this.message);
            if (this.errorCallback != null) {
               CaptchaErrorListener listener = (CaptchaErrorListener)this.errorCallback;
               String errorMessage = this.message;
               listener.reportCaptchaError(this.errorCode, errorMessage);
            }
            break;
         default:
            if (this.doneCallback != null) {
               this.doneCallback.onCaptchaResult();
            }
      }

   }
}
