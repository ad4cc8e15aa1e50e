/*
 * Passes captcha verification results directly to a PasswordCallback without translating error
 * codes.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.dalveren.dalnezo.auth.password.model.param.VerifyCaptchaResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class VerifyCaptchaCallback implements GatewayCallback {
  public final PasswordCallback callback;

  public VerifyCaptchaCallback(PasswordCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onError(int errorCode, String message, String body) {
    // There is no RemoteErrorMapper step: the raw gateway code fills both code slots, so 102003
    // arrives as (102003, 102003, ...) and is not mapped to 1.
    this.callback.onError(errorCode,errorCode, message, message);
  }

  @Override
  public final void onSuccess(Object response) {
    final VerifyCaptchaResponse verifyCaptchaResponse = (VerifyCaptchaResponse) response;

    this.callback.onSuccess(new Object());
  }
}
