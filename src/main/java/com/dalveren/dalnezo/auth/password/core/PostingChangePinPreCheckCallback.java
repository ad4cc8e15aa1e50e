/*
 * Posts change-PIN pre-check results to a wrapped GatewayCallback through the poster's handler,
 * and discards them when that callback is null.
 */
package com.dalveren.dalnezo.auth.password.core;

import androidx.core.content.res.g;
import com.dalveren.dalnezo.auth.biometric.core.CallbackRunnable;
import com.dalveren.dalnezo.auth.password.model.param.changePinPreCheckResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * The type Posting changePIN pre check callback.
 */
public final class PostingChangePinPreCheckCallback implements GatewayCallback {

  public final MainThreadHandler poster;
  public final GatewayCallback callback;

  /**
   * Instantiates a new Posting changePIN pre check callback.
   *
   * @param poster   the poster
   * @param callback the callback
   */
  public PostingChangePinPreCheckCallback(MainThreadHandler poster,
                                          GatewayCallback callback) {
    this.poster = poster;
    this.callback = callback;
  }

  @Override
  public final void onError(int errorCode, String message, String body) {
    if (this.callback != null) {
      // CallbackRunnable here is the one from the biometric package: its single-type import
      // shadows the same-package class of that name, so this is not the runnable defined alongside
      // this file.
      this.poster.handler.post(new CallbackRunnable(this.callback, errorCode, message, body, 1));
    }
  }

  @Override
  public final void onSuccess(Object response) {
    // The response is cast before the null check, so a wrong type throws even when nothing would
    // be posted.
    final changePinPreCheckResponse changePinPreCheckResponse = (changePinPreCheckResponse) response;
    if (this.callback != null) {
      this.poster.handler.post(new g(this.callback, changePinPreCheckResponse, 11));
    }
  }
}
