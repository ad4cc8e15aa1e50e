package com.dalveren.app.network;

import com.dalveren.app.util.HeaderConstants;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Adds the app's fixed request headers (HeaderConstants.KEYS paired with VALUES) to each request
 * that does not carry them yet; a header the caller set is left as it is.
 */
public final class NetworkHeaderInterceptor implements Interceptor {
   @Override
   @NotNull
   public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
      Request original = chain.request();
      Request.Builder builder = original.newBuilder();
      List<String> keys = HeaderConstants.KEYS;
      List<String> values = HeaderConstants.VALUES;
      for (int i = 0; i < values.size() && i < keys.size(); i++) {
         if (original.header(keys.get(i)) == null) {
            builder.header(keys.get(i), values.get(i));
         }
      }
      return chain.proceed(builder.build());
   }
}
