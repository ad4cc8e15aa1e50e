/*
 * Posts get-user-auth-method results to a wrapped GatewayCallback through the poster's handler,
 * dropping them when that callback is null.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.google.android.exoplayer2.video.MiscTaskRunnable;
import com.dalveren.dalnezo.auth.password.model.param.GetUserAuthMethodResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * The type Posting get user auth method callback.
 */
public final class PostingGetUserAuthMethodCallback implements GatewayCallback {

  public final MainThreadHandler poster;
  public final GatewayCallback callback;

  /**
   * Instantiates a new Posting get user auth method callback.
   *
   * @param poster   the poster
   * @param callback the callback
   */
  public PostingGetUserAuthMethodCallback(MainThreadHandler poster,
                                          GatewayCallback callback) {
    this.poster = poster;
    this.callback = callback;
  }

  @Override
  public final void onError(int errorCode, String message, String body) {
    if (this.callback != null) {
      // This is the CallbackRunnable from this package, and type 0 makes its run method call
      // onError on the wrapped callback with the same code, message and body. The error therefore
      // arrives unchanged, but later, from the handler.
      this.poster.handler.post(new CallbackRunnable(this.callback, errorCode, message, body, 0));
    }
  }

  @Override
  public final void onSuccess(Object response) {
    // The cast happens before the null check, so a wrong response type throws even with no
    // callback.
    final GetUserAuthMethodResponse getUserAuthMethodResponse = (GetUserAuthMethodResponse) response;
    if (this.callback != null) {
      final Runnable runnable = new MiscTaskRunnable(this.callback, getUserAuthMethodResponse, 5);
      this.poster.handler.post(runnable);
    }
  }
}
