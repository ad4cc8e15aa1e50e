/*
 * Gateway callback for a captcha image request that moves both outcomes onto the UI thread. A
 * successful ImageRequest is wrapped in a kind-0 CaptchaDispatchTask, which hides the loading view
 * and shows the image. An error becomes a CaptchaFailureTask carrying the message and code.
 */
package com.renreren.login.core.captcha;

import com.renreren.common.thread.RenrerenThreadPool;
import com.renreren.common.ui.BaseActivity;
import com.renreren.login.model.bean.ImageRequest;
import com.renreren.login.ui.widget.CaptchaDialog;
import com.ixbevo.network.gateway.api.GatewayCallback;

final public class CaptchaSubmitCallback implements GatewayCallback<ImageRequest> {
   public final CaptchaDialog dialog;
   public final BaseActivity activity;
   public final CaptchaController.CaptchaListener errorCallback;

   public CaptchaSubmitCallback(CaptchaDialog dialog, BaseActivity activity, CaptchaController.CaptchaListener errorCallback) {
      this.dialog = dialog;
      this.activity = activity;
      this.errorCallback = errorCallback;
   }

   @Override
   public final void onSuccess(ImageRequest image) {
       RenrerenThreadPool.getInstance().runOnUiThread(new CaptchaDispatchTask(this.dialog, image, 0));
   }

   @Override
   public final void onError(int errorCode, String msg, String debugMsg) {
       RenrerenThreadPool.getInstance().runOnUiThread(new CaptchaFailureTask(this.dialog, this.activity, msg, this.errorCallback, errorCode));
   }
}
