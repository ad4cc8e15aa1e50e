/*
 * Delivers PIN-strength check results to a wrapped GatewayCallback by posting runnables to the
 * poster's handler instead of calling it directly. Errors and successes each get their own
 * runnable type, and a null wrapped callback causes both to be ignored.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.google.android.exoplayer2.source.ads.DispatchRunnable;
import com.dalveren.dalnezo.auth.biometric.core.ErrorDispatchRunnable;
import com.dalveren.dalnezo.auth.password.model.param.CheckPinStrengthResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * The type Posting check pin strength callback.
 */
public final class PostingCheckPinStrengthCallback implements GatewayCallback {

  public final MainThreadHandler poster;
  public final GatewayCallback callback;

  /**
   * Instantiates a new Posting check pin strength callback.
   *
   * @param poster   the poster
   * @param callback the callback
   */
  public PostingCheckPinStrengthCallback(MainThreadHandler poster,
                                         GatewayCallback callback) {
    this.poster = poster;
    this.callback = callback;
  }

  @Override
  public final void onError(int errorCode, String message, String body) {
    if (this.callback != null) {
      // The same ErrorDispatchRunnable class is built with 1 in PostingChangePinCallback and with
      // 2 here, so the constant differs between the two uses and should be kept as is when
      // editing.
      this.poster.handler.post(new ErrorDispatchRunnable(this.callback, errorCode, message, body, 2));
    }
  }

  @Override
  public final void onSuccess(Object response) {
    // The cast runs before the null check, so a response of the wrong type throws even without a
    // callback.
    final CheckPinStrengthResponse checkPinStrengthResponse = (CheckPinStrengthResponse) response;
    if (this.callback != null) {
      this.poster.handler.post(new DispatchRunnable(this.callback, checkPinStrengthResponse, 4));
    }
  }
}
