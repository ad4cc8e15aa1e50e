/*
 * One click handler serves two screens, chosen by mode. Mode 0 treats target as an
 * ExceptionActivity and ends it through finishWithError(null). Any other mode treats target as a
 * PasswordViewModel: it hides the keyboard, and if a confirm listener is set it posts the typed
 * code to the captcha verify endpoint; with no listener it only dismisses the view.
 */
package com.dalveren.dalnezo.auth.password.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dalveren.szconfigurationcenter.ConfigUtils;
import com.dalveren.dalnezo.auth.password.core.PasswordCore;
import com.dalveren.dalnezo.auth.password.core.MainThreadHandler;
import com.dalveren.dalnezo.auth.password.core.VerifyCaptchaCallback;
import com.dalveren.dalnezo.auth.password.core.VerifyCaptchaMainThreadCallback;
import com.dalveren.dalnezo.auth.password.core.captcha.CaptchaController;
import com.dalveren.dalnezo.auth.password.core.captcha.CaptchaVerifyCallback;
import com.dalveren.dalnezo.auth.password.core.captcha.CaptchaViewListener;
import com.dalveren.dalnezo.auth.password.model.param.VerifyCaptchaRequest;
import com.dalveren.dalnezo.auth.password.model.param.VerifyCaptchaResponse;
import com.dalveren.dalnezo.auth.password.ui.view.PasswordViewModel;
import com.ixbevo.basesdk.network.NetworkClient;
import com.ixbevo.network.gateway.api.GatewayRequest;

import java.util.Objects;

public final class ExceptionClickListener implements View.OnClickListener {
  /**
   * Selects the branch in onClick and must match target's actual type, otherwise the cast there
   * throws ClassCastException.
   */
  public final int mode;
  public final Object target;

  public ExceptionClickListener(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (this.mode) {
      case 0:
        ExceptionActivity exceptionActivity = (ExceptionActivity) this.target;
        int defaultCode = ExceptionActivity.DEFAULT_CODE;
        // Passing null keeps the ExceptionBean's own errorCode in the report.
        exceptionActivity.finishWithError(null);
        return;
      default:
        PasswordViewModel passwordViewModel = (PasswordViewModel) this.target;
        int viewDefaultCode = PasswordViewModel.DEFAULT_CODE;
        ConfigUtils.hideKeyboard(passwordViewModel.getContext(), passwordViewModel.codeInput);
        PasswordViewModel.OnConfirmListener confirmListener = passwordViewModel.confirmListener;
        if (confirmListener != null) {
          // Read at click time, so the request carries whatever the input holds then, an empty
          // string included.
          String code = passwordViewModel.codeInput.getText().toString();
          // The confirm listener must be a CaptchaViewListener or this cast throws; its
          // controller, activity, callback, context and view supply the rest of the chain.
          CaptchaViewListener captchaListener = (CaptchaViewListener) confirmListener;
          CaptchaController controller = captchaListener.controller;
          Activity activity = captchaListener.activity;
          CaptchaController.CaptchaCallback callback = captchaListener.callback;
          Context context = captchaListener.context;
          PasswordViewModel captchaView = captchaListener.view;
          Objects.requireNonNull(controller);
          androidx.cardview.widget.a_2.j(activity);
          PasswordCore passwordCore = controller.taskRunner;
          CaptchaVerifyCallback verifyCallback = new CaptchaVerifyCallback(controller, callback, context, captchaView);
          Objects.requireNonNull(passwordCore);
          VerifyCaptchaRequest request = new VerifyCaptchaRequest();
          // app_name is fixed to "forget_pin" for this flow.
          request.code = code;
          request.app_name = "forget_pin";
          MainThreadHandler repository = passwordCore.handler;
          VerifyCaptchaCallback captchaCallback = new VerifyCaptchaCallback(verifyCallback);
          Objects.requireNonNull(repository);
          // Built as a POST with the request as body, and the reply is parsed into
          // VerifyCaptchaResponse.
          GatewayRequest.Builder builder = new GatewayRequest.Builder<>();
          builder.path = "/base/v1/captcha/verify";
          builder.body = request;
          builder.responseType = VerifyCaptchaResponse.class;
          builder.method = "POST";
          GatewayRequest gatewayRequest = builder.build();
          // The result passes through VerifyCaptchaMainThreadCallback, then VerifyCaptchaCallback,
          // then CaptchaVerifyCallback. The view is not dismissed on this path.
          NetworkClient.getInstance().send(gatewayRequest, new VerifyCaptchaMainThreadCallback(repository, captchaCallback));
          return;
        }
        // Reached only when no confirm listener is set.
        passwordViewModel.dismiss();
        return;
    }
  }
}
