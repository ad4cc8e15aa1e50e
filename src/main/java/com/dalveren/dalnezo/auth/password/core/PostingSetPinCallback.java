/*
 * Forwards set-PIN gateway results to a wrapped GatewayCallback by posting runnables to the
 * poster's handler. With a null wrapped callback, both outcomes are ignored.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.renreren.common.ui.indexablerv.SetPinSuccessRunnable;
import com.dalveren.dalnezo.auth.biometric.core.DeferredCallbackRunnable;
import com.dalveren.dalnezo.auth.password.model.param.SetPinResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * The type Posting setPIN callback.
 */
public final class PostingSetPinCallback implements GatewayCallback {

  public final MainThreadHandler poster;
  public final GatewayCallback callback;

  /**
   * Instantiates a new Posting setPIN callback.
   *
   * @param poster the poster
   * @param callback the callback
   */
  public PostingSetPinCallback(MainThreadHandler poster,
      GatewayCallback callback) {
    this.poster = poster;
    this.callback = callback;
  }

  @Override
  public final void onError(int errorCode, String message, String body) {
    if (this.callback != null) {
      // SetPinCallback maps codes through RemoteErrorMapper, but this path passes the raw gateway
      // code on unchanged.
      this.poster.handler.post(new DeferredCallbackRunnable(this.callback, errorCode, message, body, 1));
    }
  }

  @Override
  public final void onSuccess(Object response) {
    // Casting before the null check means an unexpected response type throws ClassCastException
    // even when no callback would receive it.
    final SetPinResponse setPinResponse = (SetPinResponse) response;
    if (this.callback != null) {
      this.poster.handler.post(new SetPinSuccessRunnable(this.callback, setPinResponse, 12));
    }
  }
}
