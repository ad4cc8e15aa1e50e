/*
 * Delivers set-PIN gateway results straight to a PasswordCallback on the calling thread, mapping
 * error codes through RemoteErrorMapper first.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.dalveren.dalnezo.auth.password.model.param.SetPinResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * The type Set pin callback.
 * 1. map server error codes
 * 2. dispatch set pin results
 */
public final class SetPinCallback implements GatewayCallback {

  public final PasswordCallback callback;

  public SetPinCallback(PasswordCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onError(int errorCode, String message, String body) {
    final int sdkErrorCode = RemoteErrorMapper.mapErrorCode(errorCode);
    // Example: 102012 becomes (4, 102012, message, message). The message fills both text slots,
    // and the body is not forwarded.
    callback.onError(sdkErrorCode, errorCode, message, message);
  }

  @Override
  public final void onSuccess(Object response) {
    final SetPinResponse setPinResponse = (SetPinResponse) response;

    callback.onSuccess(setPinResponse);
  }
}
