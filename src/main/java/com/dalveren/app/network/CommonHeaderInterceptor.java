/*
 * Adds timezone and language headers to every OkHttp request. When the
 * "key_common_intercept_catch_exception" toggle is on, any Exception from the chain becomes a
 * synthetic 504 response with an empty JSON object body instead of being thrown.
 */
package com.dalveren.app.network;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.featuretoggle.FeatureToggle2;

import java.io.IOException;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public final class CommonHeaderInterceptor implements Interceptor {
   @NotNull
   public final String timeZoneId = TimeZone.getDefault().getID();

   @Override
   @NotNull
   public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
      Request original = chain.request();
      // addHeader appends, so a request that already has these headers ends up with two values
      // each.
      Request request = original.newBuilder().addHeader("X-Shopee-Client-Timezone", this.timeZoneId).addHeader("X-Shopee-Language", ShopeeApplication.getInstance().appComponent.localStore().getLanguage()).build();
      Response result;
      // The toggle defaults to false, so exceptions propagate unless it is enabled.
      if (FeatureToggle2.isEnabledOrDefault("key_common_intercept_catch_exception", false)) {
         Response response;
         try {
            response = chain.proceed(request);
         } catch (Exception e) {
            String message = e.getMessage();
            if (message == null) {
               message = "Unknown Error for 504";
            }

            // Errors other than Exception are not caught. The fake response reuses the modified
            // request and uses the exception message as its status message.
            response = (new Response.Builder()).code(504).message(message).protocol(Protocol.HTTP_2).body(ResponseBody.create(MediaType.parse("application/json;charset=utf-8"), "{}")).request(request).build();
         }

         result = response;
      } else {
         result = chain.proceed(request);
      }

      return result;
   }

   @NotNull
   public String getName() {
      return "CommonInterceptor";
   }
}
