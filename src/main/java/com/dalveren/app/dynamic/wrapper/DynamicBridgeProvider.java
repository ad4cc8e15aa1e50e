/*
 * A SppDynamicWrapper whose token provider is the shared DynamicPayBridge instance.
 */
package com.dalveren.app.dynamic.wrapper;

import com.ixbevo.dynamic.wrapper.TokenProvider;

import org.jetbrains.annotations.NotNull;

public final class DynamicBridgeProvider extends SppDynamicWrapper {
   @Override
   @NotNull
   public final TokenProvider getTokenProvider() {
      return DynamicPayBridge.instance;
   }
}
