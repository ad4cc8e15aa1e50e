/*
 * Adds the SDK's current short token as the "af-ac-enc-sz-token" header on every request. Because
 * addHeader appends, an existing value is not replaced.
 */
package com.dalveren.app.network;

import com.dalveren.shpssdk.SHPSSDK;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class SecurityTokenInterceptor implements Interceptor {
   @Override
   @NotNull
   public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
      Request original = chain.request();
      Request request = original.newBuilder().addHeader("af-ac-enc-sz-token", SHPSSDK.getInstance().getShortToken()).build();
      return chain.proceed(request);
   }

   @NotNull
   public String getName() {
      return "SecurityAcInterceptor";
   }
}
