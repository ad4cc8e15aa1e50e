/*
 * Runnable that holds either a share request for RNShareModule or an error report for a
 * GatewayCallback; the constructor called sets kind and fills the shared fields.
 */
package com.dalveren.addon.share.bridge.react;

import com.facebook.react.bridge.Promise;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class ShareRunnable implements Runnable {
  public final int kind;
  public final Object target;
  public final int code;
  public final String message;
  /**
   * Typed Object because it holds a String in the gateway form and a Promise in the module form.
   */
  public final Object payload;

  /**
   * Sets kind 1; payload later becomes the third onError argument, after code and message.
   */
  public ShareRunnable(GatewayCallback callback, int code, String message, String payload) {
    this.kind = 1;
    this.target = callback;
    this.code = code;
    this.message = message;
    this.payload = payload;
  }

  /**
   * Sets kind 0; target is the module and payload is the Promise passed on to handleShareRequest.
   */
  public ShareRunnable(String message, RNShareModule module, int code, Promise promise) {
    this.kind = 0;
    this.message = message;
    this.target = module;
    this.code = code;
    this.payload = promise;
  }

  // kind 0 targets RNShareModule, anything else a gateway callback
  @Override
  public void run() {
    switch (kind) {
      case 0:
        RNShareModule.handleShareRequest(message, (RNShareModule) target, code, (Promise) payload);
        break;
      default:
        ((GatewayCallback) target).onError(code, message, (String) payload);
    }
  }
}
