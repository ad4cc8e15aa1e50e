/*
 * Relays results of the 2FA change-PIN call to a wrapped GatewayCallback by posting one runnable
 * per outcome on the poster's handler. Nothing is posted when the wrapped callback is null, so the
 * caller then receives no signal at all.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.ixtefen.reactpush.v0.ChangePinWith2FASuccessRunnable;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.ChangePinWith2FAErrorTask;
import com.dalveren.dalnezo.auth.password.model.param.ChangePinWith2FAResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * The type Posting changePIN2FA callback.
 */
public final class PostingChangePinWith2FACallback implements GatewayCallback {

  public final MainThreadHandler poster;
  public final GatewayCallback callback;

  /**
   * Instantiates a new Posting change pin 2 fa callback.
   *
   * @param poster   the poster
   * @param callback the callback
   */
  public PostingChangePinWith2FACallback(MainThreadHandler poster,
                                         GatewayCallback callback) {
    this.poster = poster;
    this.callback = callback;
  }

  @Override
  public final void onError(int errorCode, String message, String body) {
    if (this.callback != null) {
      // The error runnable is built from just the callback and the three error values, with no
      // extra int argument.
      this.poster.handler.post(new ChangePinWith2FAErrorTask(this.callback, errorCode, message, body));
    }
  }

  @Override
  public final void onSuccess(Object response) {
    // The cast precedes the null check, so a mismatched response type throws regardless of the
    // callback.
    final ChangePinWith2FAResponse changePinWith2FAResponse = (ChangePinWith2FAResponse) response;
    if (this.callback != null) {
      this.poster.handler.post(new ChangePinWith2FASuccessRunnable(this.callback, changePinWith2FAResponse, 5));
    }
  }
}
