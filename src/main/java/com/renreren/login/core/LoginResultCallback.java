/*
 * Adapts a gateway callback to the DataCallback interface typed for UserIdHolder. Each error and
 * each success result is forwarded unchanged to the wrapped callback.
 */
package com.renreren.login.core;

import com.ixbevo.merge_common.services.user.DataCallback;
import com.ixbevo.merge_common.services.user.UserIdHolder;
import com.ixbevo.network.gateway.api.GatewayCallback;

import org.jetbrains.annotations.NotNull;

final public class LoginResultCallback implements DataCallback<UserIdHolder> {
   public final GatewayCallback callback;

   public LoginResultCallback(GatewayCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onError(int code, @NotNull String msg, @NotNull String debugMessage) {
      this.callback.onError(code, msg, debugMessage);
   }

   @Override
   public final void onSuccess(UserIdHolder holder) {
      this.callback.onSuccess(holder);
   }
}
