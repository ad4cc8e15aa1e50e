package com.dalveren.dalnezo.auth.password.core;

import com.facebook.react.bridge.Promise;
import com.dalveren.addon.shortcut.bridge.react.RNAppShortcut;
import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * Runnable that replays a stored call; the type selects which call is made.
 */
public final class CallbackRunnable implements Runnable {

  /**
   * The meaning depends on type. For 0 and 1 this is a GatewayCallback. For any other value it is
   * an RNAppShortcut.
   */
  public final Object callback;
  public final int type;
  public final int errorCode;
  public final String message;
  /**
   * For types 0 and 1 this is a String body. For any other value it is a Promise. A pair that does
   * not match throws ClassCastException when run executes.
   */
  public final Object body;

  /**
   * Instantiates a new Callback runnable.
   *
   * @param callback the callback, or the shortcut module for other types
   * @param errorCode the error code
   * @param message the message
   * @param body the body, or the promise for other types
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
    // Types 0 and 1 make the same onError call. Every other value, negatives included, takes the
    // shortcut branch.
    if(this.type == 0){
      ((GatewayCallback) this.callback).onError(this.errorCode, this.message, (String) this.body);
    } else if (this.type == 1) {
      ((GatewayCallback) this.callback).onError(this.errorCode, this.message, (String) this.body);
    } else {
      RNAppShortcut.handleShortcutResult((RNAppShortcut) this.callback, this.errorCode, this.message, (Promise) this.body);
    }
  }
}
