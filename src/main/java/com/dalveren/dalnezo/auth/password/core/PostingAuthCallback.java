/*
 * Relays auth gateway results to another GatewayCallback by posting a runnable to the poster's
 * handler instead of calling it inline, and records an exit event for the request's scenario on
 * every result. A null wrapped callback suppresses only the relay, so analytics still fire.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.renreren.login.ui.activity.AuthSuccessRunnable;
import com.dalveren.addons.sspauthsdk.bridge.react.AuthErrorRunnable;
import com.dalveren.dalnezo.auth.auth.model.param.AuthRequest;
import com.dalveren.dalnezo.auth.auth.model.param.AuthResponse;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;
import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * The type Posting Auth callback.
 */
public final class PostingAuthCallback implements GatewayCallback {

  public final MainThreadHandler poster;
  public final GatewayCallback callback;
  public final AuthRequest request;

  /**
   * Instantiates a new Posting Auth callback.
   *
   * @param poster   the poster
   * @param callback the callback
   * @param request  the Auth request
   */
  public PostingAuthCallback(MainThreadHandler poster,
                             GatewayCallback callback, AuthRequest request) {
    this.poster = poster;
    this.callback = callback;
    this.request = request;
  }

  @Override
  public final void onError(int errorCode, String message, String body) {
    if (this.callback != null) {
      poster.handler.post(new AuthErrorRunnable(this.callback, errorCode, message, body, 2));
    }
    // Runs synchronously here, independent of when the posted runnable is executed by the handler.
    AuthAnalytics.trackExit(request.scenario, errorCode, message);
  }

  @Override
  public final void onSuccess(Object response) {
    // The cast happens before the null check, so a response of another type throws
    // ClassCastException even when there is no callback.
    final AuthResponse authResponse = (AuthResponse) response;
    if (this.callback != null) {
      poster.handler.post(new AuthSuccessRunnable(this.callback, authResponse, 9));
    }
    // Success is recorded as code 0 with the message "success", in the same shape that errors use.
    AuthAnalytics.trackExit(request.scenario, 0, "success");
  }
}
