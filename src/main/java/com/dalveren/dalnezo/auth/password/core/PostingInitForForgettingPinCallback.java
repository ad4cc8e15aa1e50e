/*
 * Passes results of initialising the forgotten-PIN flow to a wrapped GatewayCallback, each wrapped
 * in a runnable posted to the poster's handler. A null wrapped callback means neither result is
 * delivered.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.google.android.exoplayer2.drm.c;
import com.dalveren.react.sdk.bridge.modules.ui.mediacontroller.InitForForgettingPinErrorRunnable;
import com.dalveren.dalnezo.auth.password.model.param.InitForForgettingPInResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * The type Posting init for forgetting pin callback.
 */
public final class PostingInitForForgettingPinCallback implements GatewayCallback {

  public final MainThreadHandler poster;
  public final GatewayCallback callback;

  /**
   * Instantiates a new Posting init for forgetting pin callback.
   *
   * @param poster   the poster
   * @param callback the callback
   */
  public PostingInitForForgettingPinCallback(MainThreadHandler poster,
                                             GatewayCallback callback) {
    this.poster = poster;
    this.callback = callback;
  }

  @Override
  public final void onError(int errorCode, String message, String body) {
    if (this.callback != null) {
      // The error runnable takes the callback and the three error values, with no extra int
      // argument.
      this.poster.handler.post(new InitForForgettingPinErrorRunnable(this.callback, errorCode, message, body));
    }
  }

  @Override
  public final void onSuccess(Object response) {
    // The cast runs before the null check, so a response of the wrong type throws
    // ClassCastException even when no callback is set.
    final InitForForgettingPInResponse ifacResponse = (InitForForgettingPInResponse) response;
    if (this.callback != null) {
      this.poster.handler.post(new c(this.callback, ifacResponse, 7));
    }
  }
}
