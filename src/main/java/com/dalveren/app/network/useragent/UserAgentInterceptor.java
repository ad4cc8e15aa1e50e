/*
 * OkHttp interceptor that reads the request's current User-Agent, extends it through
 * UserAgentBuilder, sets the result on a rebuilt request, logs it and proceeds with that request.
 */
package com.dalveren.app.network.useragent;

import com.ixtefen.android.appkit.logging.AppLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class UserAgentInterceptor implements Interceptor {
   @Override
   @NotNull
   public final Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
      Request originalRequest = chain.request();
      String userAgent = UserAgentBuilder.buildUserAgent(originalRequest.header("User-Agent"));
      Request.Builder builder = originalRequest.newBuilder();
      // header() replaces any existing value instead of adding another one, so the request carries
      // a single User-Agent.
      builder.header("User-Agent", userAgent);
      // This logs the URL and the final agent string for every request that passes through.
      AppLogger.log("SppHttp: url: %s, user-agent: %s", originalRequest.url(), userAgent);
      return chain.proceed(builder.build());
   }

   public final String getName() {
      return "UserAgentInterceptor";
   }
}
