/*
 * Relays forgotten-PIN verification results to a wrapped GatewayCallback via runnables posted to
 * the poster's handler, and ignores them when the callback is null.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.appsflyer.internal.l;
import com.dalveren.dalnezo.auth.password.model.param.VerifyForForgettingPInResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * The type Posting verify-for-forgetting callback.
 */
public final class PostingVerifyForForgettingPinCallback implements GatewayCallback {

  public final MainThreadHandler poster;
  public final GatewayCallback callback;

  /**
   * Instantiates a new Posting verify-for-forgetting callback.
   *
   * @param poster   the poster
   * @param callback the callback
   */
  public PostingVerifyForForgettingPinCallback(MainThreadHandler poster,
                                               GatewayCallback callback) {
    this.poster = poster;
    this.callback = callback;
  }

  @Override
  public final void onError(int errorCode, String message, String body) {
    if (this.callback != null) {
      // A lambda replaces a named runnable here: it captures the three error values and, when the
      // handler runs it, calls onError on the callback field. That field is final, so it cannot
      // change in between.
      this.poster.handler
          .post(() -> callback.onError(errorCode, message, body));
    }
  }

  @Override
  public final void onSuccess(Object response) {
    // The cast happens before the null check, so a wrong response type throws even with no
    // callback.
    final VerifyForForgettingPInResponse verifyForForgettingPInResponse = (VerifyForForgettingPInResponse) response;
    if (this.callback != null) {
      this.poster.handler.post(new l(this.callback, verifyForForgettingPInResponse, 8));
    }
  }
}
