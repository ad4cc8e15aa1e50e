package com.dalveren.dalnezo.auth.password.core;

import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * Runnable that replays a stored call; the type selects which call is made.
 */
public final class CallbackRunnable implements Runnable {

  /**
   * For types 0 and 1 this is a GatewayCallback.
   */
  public final Object callback;
  public final int type;
  public final int errorCode;
  public final String message;
  /**
   * For types 0 and 1 this is a String body.
   */
  public final Object body;

  /**
   * Instantiates a new Callback runnable.
   *
   * @param callback the callback
   * @param errorCode the error code
   * @param message the message
   * @param body the body
   * @param type selects the call made in run
   */
  public CallbackRunnable(
      Object callback, int errorCode, String message, Object body, int type) {
    this.type = type;
    this.callback = callback;
    this.errorCode = errorCode;
    this.message = message;
    this.body = body;
  }

  @Override
  public final void run() {
    // Types 0 and 1 make the same onError call. Every other value does nothing.
    if(this.type == 0){
      ((GatewayCallback) this.callback).onError(this.errorCode, this.message, (String) this.body);
    } else if (this.type == 1) {
      ((GatewayCallback) this.callback).onError(this.errorCode, this.message, (String) this.body);
    }
  }
}
