/*
 * For each request whose method is not GET, HEAD, TRACE or OPTIONS, adds a Referer for the mall
 * origin and sets X-CSRFToken from the token CsrfTokenUtil returns for that origin. Requests with
 * those four methods pass through unchanged.
 */
package com.dalveren.app.network;

import com.dalveren.app.network.http.util.CsrfTokenUtil;
import com.dalveren.app.util.HeaderConstants;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.SetsKt;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class MallCsrfInterceptor implements Interceptor {
   @NotNull
   public static final HashSet<String> SAFE_METHODS;

   @Override
   @NotNull
   public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
      Request originRequest = chain.request();
      String requestMethod = originRequest.method();
      Response result;
      // The match is case-sensitive, so a lowercase "get" would receive the headers.
      if (!SAFE_METHODS.contains(requestMethod)) {
         Request.Builder builder = originRequest.newBuilder();
         List<String> headerValues = HeaderConstants.VALUES;
         // Referer is appended with addHeader, while X-CSRFToken is set with header, which
         // replaces any existing value.
         Request.Builder refererBuilder = builder.addHeader("Referer", "https://mall.marketplace.example/");
         AtomicBoolean csrfFlag = CsrfTokenUtil.flag;
         Request newRequest = refererBuilder.header("X-CSRFToken", CsrfTokenUtil.getCsrfToken(HttpUrl.parse("https://mall.marketplace.example/"))).build();
         result = chain.proceed(newRequest);
      } else {
         result = chain.proceed(originRequest);
      }

      return result;
   }

   @NotNull
   public String getName() {
      return "MallHeaderInterceptor";
   }

   static {
      SAFE_METHODS = SetsKt.hashSetOf(new String[]{"GET", "HEAD", "TRACE", "OPTIONS"});
   }
}
