/*
 * Runnable run on the UI thread when captcha verification fails. It hides the loading indicator,
 * shows the message as a warning toast and reports the code and message to the optional error
 * listener. It then clears the dialog's input field and reports false to the optional result host.
 * For seven listed error codes it finally asks the controller behind the owning
 * CaptchaVerifyCallback to load a new captcha into the same dialog.
 */
package com.renreren.login.core.captcha;

import android.content.Context;
import android.widget.TextView;

import com.renreren.common.ui.BaseActivity;
import com.renreren.login.ui.activity.CaptchaErrorListener;
import com.renreren.login.ui.activity.CaptchaEventListener;
import com.renreren.login.ui.widget.CaptchaDialog;
import com.dalveren.ui.component.toast.ToastUtils;

final public class CaptchaErrorTask implements Runnable {
    public final CaptchaVerifyCallback owner;
    public final BaseActivity activity;
    public final Context context;
    public final String message;
    public final CaptchaController.CaptchaListener errorCallback;
    public final int errorCode;
    public final CaptchaDialog dialog;
    public final CaptchaController.CaptchaHost resultCallback;
    public final String param;
    public final CaptchaController.CaptchaCallback doneCallback;

    public CaptchaErrorTask(CaptchaVerifyCallback owner, BaseActivity activity, Context context, String message, CaptchaController.CaptchaListener errorCallback, int errorCode, CaptchaDialog dialog, CaptchaController.CaptchaHost resultCallback, String param, CaptchaController.CaptchaCallback doneCallback) {
        this.owner = owner;
        this.activity = activity;
        this.context = context;
        this.message = message;
        this.errorCallback = errorCallback;
        this.errorCode = errorCode;
        this.dialog = dialog;
        this.resultCallback = resultCallback;
        this.param = param;
        this.doneCallback = doneCallback;
    }

   @Override
   public final void run() {
       this.activity.dismissLoading();
       ToastUtils.showWarning(this.context, this.message);
      if (this.errorCallback != null) {
         // The error callback must be a CaptchaErrorListener, or this cast throws.
         CaptchaErrorListener listener = (CaptchaErrorListener)this.errorCallback;
         String errorMessage = this.message;
         listener.reportCaptchaError(this.errorCode, errorMessage);
      }

      TextView input = this.dialog.inputView;
      if (input != null) {
         // Empties the typed answer so the next attempt starts blank; the input view may be null
         // and is then skipped.
         input.setText("");
      }

      if (this.resultCallback != null) {
         boolean result = false;
         CaptchaEventListener listener = (CaptchaEventListener)this.resultCallback;
         Boolean event = result;
         listener.reportCaptchaResult(event);
      }

      // Example: code 42417 refreshes the captcha using the stored param, while any code outside
      // the seven listed leaves the dialog with its current image.
      switch(this.errorCode) {
         case 2:
         case 5:
         case 42417:
         case 42418:
         case 99560:
         case 99701:
         case 99703:
            // Goes through owner.owner, the CaptchaController held by the verify callback, because
            // this task keeps no direct controller reference.
            this.owner.owner.refreshCaptcha(this.activity, this.dialog, this.param, this.errorCallback);
            break;
         default:
      }
    }
}
