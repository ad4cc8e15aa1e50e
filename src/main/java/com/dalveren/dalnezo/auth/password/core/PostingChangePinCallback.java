/*
 * Forwards change-PIN gateway results to a wrapped GatewayCallback by posting runnables to the
 * poster's handler, so the wrapped callback is invoked by that handler rather than from within
 * these methods. When the wrapped callback is null, both results are dropped without any signal.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.renreren.login.core.captcha.ChangePinSuccessRunnable;
import com.dalveren.dalnezo.auth.biometric.core.ErrorDispatchRunnable;
import com.dalveren.dalnezo.auth.password.model.param.ChangePinResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * The type Posting changePIN callback.
 */
public final class PostingChangePinCallback implements GatewayCallback {

  public final MainThreadHandler poster;
  public final GatewayCallback callback;

  /**
   * Instantiates a new Posting changePIN callback.
   *
   * @param poster   the poster
   * @param callback the callback
   */
  public PostingChangePinCallback(MainThreadHandler poster,
                                  GatewayCallback callback) {
    this.poster = poster;
    this.callback = callback;
  }

  @Override
  public final void onError(int errorCode, String message, String body) {
    if (this.callback != null) {
      this.poster.handler.post(new ErrorDispatchRunnable(this.callback, errorCode, message, body, 1));
    }
  }

  @Override
  public final void onSuccess(Object response) {
    // Casting first means an unexpected response type fails with ClassCastException even when no
    // callback is set.
    final ChangePinResponse changePinResponse = (ChangePinResponse) response;
    if (this.callback != null) {
      this.poster.handler.post(new ChangePinSuccessRunnable(this.callback, changePinResponse, 5));
    }
  }
}
