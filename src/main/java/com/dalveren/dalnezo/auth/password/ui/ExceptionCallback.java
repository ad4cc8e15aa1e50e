/*
 * Handles the result of a request started from the exception screen. Success, and error codes 3
 * and 17, close the screen and forward to PasswordManager's stored callback, which is then
 * cleared. Code 25 goes to AuthHelper.handleExpired, code 6 is dropped without any effect, and any
 * other code shows its message as a toast with the screen left open.
 */
package com.dalveren.dalnezo.auth.password.ui;

import com.dalveren.dalnezo.auth.AuthHelper;
import com.dalveren.dalnezo.auth.auth.model.param.ForgetPasswordResult;
import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.password.PasswordManager;
import com.dalveren.dalnezo.common.util.ToastUtil;

public final class ExceptionCallback implements ICallback<ForgetPasswordResult> {
  public final ExceptionActivity activity;

  public ExceptionCallback(ExceptionActivity exceptionActivity) {
    this.activity = exceptionActivity;
  }

  @Override
  public final void onSuccess(ForgetPasswordResult obj) {
    ForgetPasswordResult result = obj;
    // The screen is closed before forwarding, and the stored callback receives no payload on
    // success.
    this.activity.finish();
    PasswordManager passwordManager = PasswordManager.Holder.INSTANCE;
    ICallback callback = passwordManager.exceptionCallback;
    if (callback != null) {
      callback.onSuccess(null);
      passwordManager.exceptionCallback = null;
    }
  }

  @Override
  public final void onError(int code, int detailCode, String message, String detail) {
    // Code 17 fails the check below and falls out of the nested ifs to the finish-and-forward
    // block, the same path as code 3.
    if (code != 3) {
      if (code != 6) {
        if (code != 17) {
          if (code != 25) {
            ToastUtil.show(this.activity, message);
            return;
          }
          AuthHelper.handleExpired(this.activity.activityInstance);
          return;
        }
      } else {
        return;
      }
    }
    this.activity.finish();
    PasswordManager passwordManager = PasswordManager.Holder.INSTANCE;
    ICallback callback = passwordManager.exceptionCallback;
    if (callback != null) {
      callback.onError(code, detailCode, message, detail);
      passwordManager.exceptionCallback = null;
    }
  }
}
