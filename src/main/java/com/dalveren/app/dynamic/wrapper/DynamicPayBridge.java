/*
 * Gets a token by refreshing the native home page with data, wrapping the caller's callback in a
 * StringResultCallback; clearToken does nothing.
 */
package com.dalveren.app.dynamic.wrapper;

import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher;
import com.ixbevo.dynamic.wrapper.TokenProvider;

import org.jetbrains.annotations.NotNull;

public final class DynamicPayBridge implements TokenProvider {
   @NotNull
   public static final DynamicPayBridge instance = new DynamicPayBridge();

   @Override
   public final void requestToken(TokenProvider.TokenCallback callback) {
      NativeHomeDynamicRefresher.INSTANCE.refreshPageWithData(new StringResultCallback(callback));
   }

   @Override
   public final void clearToken() {
   }
}
