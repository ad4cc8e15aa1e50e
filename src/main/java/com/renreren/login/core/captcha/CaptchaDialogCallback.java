/*
 * Holds what a captcha dialog listener needs: the controller, the hosting activity, a message, the
 * dialog itself and three optional callbacks. The constructor only stores these references for
 * later use.
 */
package com.renreren.login.core.captcha;

import android.content.Context;

import com.renreren.common.ui.BaseActivity;
import com.renreren.login.ui.widget.CaptchaDialog;

final public class CaptchaDialogCallback implements CaptchaDialog.Listener {
   public final CaptchaController host;
   public final BaseActivity activity;
   public final String message;
   public final CaptchaController.CaptchaCallback successCallback;
   public final CaptchaDialog dialog;
   /**
    * Typed as CaptchaHost, the same type that the other captcha tasks cast to CaptchaEventListener
    * to report whether the check passed.
    */
   public final CaptchaController.CaptchaHost resultCallback;
   public final Context context;
   public final CaptchaController.CaptchaListener errorCallback;

   public CaptchaDialogCallback(CaptchaController host, BaseActivity activity, String message, CaptchaController.CaptchaCallback successCallback, CaptchaDialog dialog, CaptchaController.CaptchaHost resultCallback, Context context, CaptchaController.CaptchaListener errorCallback) {
      this.host = host;
      this.activity = activity;
      this.message = message;
      this.successCallback = successCallback;
      this.dialog = dialog;
      this.resultCallback = resultCallback;
      this.context = context;
      this.errorCallback = errorCallback;
   }
}
