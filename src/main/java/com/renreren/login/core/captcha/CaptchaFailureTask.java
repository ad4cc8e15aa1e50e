/*
 * Runnable that CaptchaSubmitCallback posts to the UI thread when loading a captcha image fails.
 * It hides the dialog's loading view, shows the message as a toast and reports the code and
 * message to the optional error listener. For five listed codes it also clears the dialog's
 * captcha image.
 */
package com.renreren.login.core.captcha;

import android.view.View;

import com.renreren.common.ui.BaseActivity;
import com.renreren.login.ui.activity.CaptchaErrorListener;
import com.renreren.login.ui.widget.CaptchaDialog;
import com.dalveren.ui.component.toast.ToastUtils;

final public class CaptchaFailureTask implements Runnable {
    public final CaptchaDialog dialog;
    public final BaseActivity activity;
    public final String message;
    public final CaptchaController.CaptchaListener errorCallback;
    public final int errorCode;

    public CaptchaFailureTask(CaptchaDialog dialog, BaseActivity activity, String message, CaptchaController.CaptchaListener errorCallback, int errorCode) {
        this.dialog = dialog;
        this.activity = activity;
        this.message = message;
        this.errorCallback = errorCallback;
        this.errorCode = errorCode;
    }

   @Override
   public final void run() {
       View loadingView = this.dialog.loadingView;
      if (loadingView != null) {
         // 8 is View.GONE, the same hide used when an image loads successfully.
         loadingView.setVisibility(8);
      }

       ToastUtils.showWarning(this.activity, this.message);
      if (this.errorCallback != null) {
         CaptchaErrorListener listener = (CaptchaErrorListener)this.errorCallback;
         String errorMessage = this.message;
         listener.reportCaptchaError(this.errorCode, errorMessage);
      }

      // Codes outside this list leave whatever image the dialog already shows.
      switch(this.errorCode) {
         case 2:
         case 5:
         case 42416:
         case 99701:
         case 99703:
            // The cast fixes the argument type as Bitmap for the null image.
            this.dialog.setCaptchaImage((android.graphics.Bitmap) null);
            break;
         default:
      }

   }
}
