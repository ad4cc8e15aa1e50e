/*
 * Turns a verification result into the token string a dynamic request callback expects; errors
 * pass on only the code and action, dropping subCode and msg.
 */
package com.dalveren.app.dynamic.wrapper;

import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.auth.model.param.VerifyResult;
import com.ixbevo.dynamic.wrapper.RequestCallback;

public final class AuthCallbackAdapter implements ICallback {
   public final RequestCallback<String> callback;

   public AuthCallbackAdapter(RequestCallback<String> callback) {
      this.callback = callback;
   }

   @Override
   public final void onSuccess(Object result) {
      VerifyResult verifyResult = (VerifyResult)result;
      String secureToken;
      // A null result or a result without a token yields an empty string, so the callback never
      // gets null.
      if (verifyResult == null || (secureToken = verifyResult.secureToken) == null) {
         secureToken = "";
      }

      this.callback.onSuccess(secureToken);
   }

   @Override
   public final void onError(int code, int subCode, String biAction, String msg) {
      this.callback.onError(code, biAction);
   }
}
