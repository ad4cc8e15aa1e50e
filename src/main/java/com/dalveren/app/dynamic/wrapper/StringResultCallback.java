/*
 * A null token callback makes both results no-ops; success passes the string, or an empty string
 * for null, and error calls onError without the gateway's code, scenario or message.
 */
package com.dalveren.app.dynamic.wrapper;

import com.ixbevo.dynamic.wrapper.TokenProvider;
import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * Adapts a gateway's string result to a token callback.
 */
public final class StringResultCallback implements GatewayCallback<String> {
   public final TokenProvider.TokenCallback callback;

   public StringResultCallback(TokenProvider.TokenCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onSuccess(String data) {
      String result = (String)data;
      TokenProvider.TokenCallback tokenCallback = this.callback;
      if (tokenCallback != null) {
         tokenCallback.onSuccess(result == null ? "" : result);
      }
   }

   @Override
   public final void onError(int code, String scenario, String msg) {
      TokenProvider.TokenCallback tokenCallback = this.callback;
      if (tokenCallback != null) {
         tokenCallback.onError();
      }
   }
}
