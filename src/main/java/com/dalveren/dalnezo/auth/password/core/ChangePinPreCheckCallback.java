/*
 * Adapts gateway results for the change-PIN pre-check onto a PasswordCallback, invoked directly on
 * the calling thread. Errors are translated through RemoteErrorMapper and reported with both the
 * mapped and the raw code, while successes forward the cast response unchanged.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.dalveren.dalnezo.auth.password.model.param.changePinPreCheckResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * The type Change pin pre check callback.
 * 1. map server error codes
 * 2. dispatch response results
 */
public final class ChangePinPreCheckCallback implements GatewayCallback {

  public final PasswordCallback callback;

  public ChangePinPreCheckCallback(PasswordCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onError(int errorCode, String message, String body) {
    androidx.cardview.widget.a_2.h();
    final int sdkErrorCode = RemoteErrorMapper.mapErrorCode(errorCode);
    // Example: gateway code 102003 reaches the listener as (1, 102003, message, message), and an
    // unlisted code arrives as 0 with the raw code still in the second slot.
    callback.onError(sdkErrorCode, errorCode, message, message);
  }

  @Override
  public final void onSuccess(Object response) {
    final changePinPreCheckResponse changePinPreCheckResponse = (changePinPreCheckResponse) response;
    androidx.cardview.widget.a_2.h();

    callback.onSuccess(changePinPreCheckResponse);
  }
}
