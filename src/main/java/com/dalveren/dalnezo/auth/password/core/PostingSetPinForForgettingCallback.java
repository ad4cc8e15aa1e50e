/*
 * Relays results of setting a new PIN in the forgotten-PIN flow to a wrapped GatewayCallback by
 * posting runnables on the poster's handler, so the wrapped callback is called by that handler
 * rather than from within these methods. Both outcomes are dropped when that callback is null.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.renreren.login.rnmodule.SetPinForForgettingErrorRunnable;
import com.ixtefen.reactpush.v0.SetPinForForgettingSuccessRunnable;
import com.dalveren.dalnezo.auth.password.model.param.SetPinForForgettingResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * The type Posting pin-for-forgetting callback.
 */
public final class PostingSetPinForForgettingCallback implements GatewayCallback {

  public final MainThreadHandler poster;
  public final GatewayCallback callback;

  /**
   * Instantiates a new Posting pin-for-forgetting callback.
   *
   * @param poster   the poster
   * @param callback the callback
   */
  public PostingSetPinForForgettingCallback(MainThreadHandler poster,
                                            GatewayCallback callback) {
    this.poster = poster;
    this.callback = callback;
  }

  @Override
  public final void onError(int errorCode, String message, String body) {
    if (this.callback != null) {
      // Error values go through unmapped, so the receiver sees the gateway's own code.
      this.poster.handler.post(new SetPinForForgettingErrorRunnable(this.callback, errorCode, message, body, 1));
    }
  }

  @Override
  public final void onSuccess(Object response) {
    // The cast precedes the null check, so a mismatched type throws regardless of the callback.
    final SetPinForForgettingResponse setPinForForgettingResponse = (SetPinForForgettingResponse) response;
    if (this.callback != null) {
      this.poster.handler.post(new SetPinForForgettingSuccessRunnable(this.callback, setPinForForgettingResponse, 7));
    }
  }
}
