/*
 * Carries a deferred call in final fields and dispatches on kind: kind 0 hands the values to
 * GAOAuthAgentModule.runAuthorizationCredential, and any other kind reports them to a
 * GatewayCallback's onError.
 */
package com.renreren.login.rnmodule;

import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class ModuleRunnable implements Runnable {
   public final Object __target;
   public final int code;
   public final Object __payload;
   public final String __extra;
   public final int kind;

   @Override
   public final void run() {
      // target and payload are stored as Object, so each kind needs matching types from the
      // constructor or the casts throw ClassCastException.
      switch(this.kind) {
      case 0:
         GAOAuthAgentModule.runAuthorizationCredential((GAOAuthAgentModule)this.__target, this.code, this.__extra, (BridgeCallback)this.__payload);
         return;
      default:
         ((GatewayCallback)this.__target).onError(this.code, this.__extra, (String)this.__payload);
      }
   }

   public ModuleRunnable(Object target, int code, String extra, Object payload, int kind) {
      this.kind = kind;
      this.__target = target;
      this.code = code;
      this.__extra = extra;
      this.__payload = payload;
   }
}
