/*
 * Bridges React Native's client factory interface: subclasses supply createOkHttpClient, and the
 * final createNewNetworkModuleClient always returns what it builds.
 */
package com.dalveren.app.application.okhttpclient;

import com.facebook.react.modules.network.OkHttpClientFactory;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

public abstract class BaseOkHttpClientFactory implements OkHttpClientFactory {

  @NotNull
  public abstract OkHttpClient createOkHttpClient();

  @Override
  @NotNull
  public final OkHttpClient createNewNetworkModuleClient() {
    return this.createOkHttpClient();
  }
}
