/*
 * OkHttp interceptor that guards hosts needing two-way TLS auth. When the shared TwoWayAuthManager
 * is enabled and lists the request host, the interceptor answers locally with a 400 response
 * unless that host has both a key manager and a trust manager registered. Otherwise it forwards
 * the request unchanged. Afterwards it flags 4xx replies from hosts under the
 * ".finance-two.example" suffix.
 */
package com.dalveren.app.network.keymanagers;

import java.io.IOException;
import java.util.Objects;

import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public final class KeyManagerCheckInterceptor implements Interceptor {

  @Override
  @NotNull
  public final Response intercept(@NotNull Chain chain) throws IOException {
    boolean hasKeyManager;
    Request request = chain.request();

    String host = request.url().host();
    int flag = TwoWayAuthManager.defaultFlag;
    boolean isClientError = true;
    TwoWayAuthManager instance = TwoWayAuthManager.Holder.INSTANCE;
    boolean enabled = instance.enabled;
    // Hosts that need two-way auth are answered locally unless both managers are registered
    if (enabled && instance.allowedHosts.contains(host)) {
      boolean hasTrustManager = false;
      // A key manager counts as registered only when the registry exists and its map has an entry
      // for this exact host.
      hasKeyManager = (instance.keyManagers != null) && instance.keyManagers.managers.containsKey(host);
      TrustManagerRegistry trustManagers = instance.trustManagers;
      // The trust check runs only after a key manager was found, so a missing key manager leaves
      // hasTrustManager false.
      if (hasKeyManager && !(trustManagers == null || !trustManagers.hasTrustManager(host))) {
        hasTrustManager = true;
      }
      if (!hasKeyManager || !hasTrustManager) {
        // This response is built locally and the request never reaches the network.
        return new Response.Builder().code(400).protocol(Protocol.HTTP_2).request(request)
            .message("OK").body(
            ResponseBody.create(MediaType.parse("text/html"),
                "<body>No SSL certificate was sent<br/></body>")).build();
      }
    }
    Response proceed = chain.proceed(chain.request());
    // isClientError stays true only for codes 400–499 from a host ending in the suffix, matched
    // case-sensitively. Example: 403 from sdkapi.finance-two.example is true, while 500 or a
    // finance-one host is false.
    if (proceed.code() < 400 || proceed.code() >= 500 || !StringsKt.endsWith(host, ".finance-two.example", false)) {
      isClientError = false;
    }
    if (isClientError) {
      KeyManagerConstants constants = KeyManagerConstants.INSTANCE;
      Objects.toString(request.url());
    }
    return proceed;
  }

  @NotNull
  public final String getName() {
    return "KeyManagerCheckInterceptor";
  }
}
