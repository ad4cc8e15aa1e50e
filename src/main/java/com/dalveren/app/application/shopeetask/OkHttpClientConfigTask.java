/*
 * Startup task that installs the app's factories into React Native networking.
 * SharedHttpClientProvider becomes the OkHttp client factory, and ShopeeNetworkFactoryImpl's
 * singleton becomes the network factory. Both setters are static, so the choice holds for the
 * whole process.
 */
package com.dalveren.app.application.shopeetask;

import com.facebook.react.modules.network.OkHttpClientFactory;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.modules.network.ShopeeNetworkFactory;
import com.facebook.react.modules.network.ShopeeNetworkProvider;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.okhttpclient.ShopeeNetworkFactoryImpl;
import com.dalveren.app.application.okhttpclient.SharedHttpClientProvider;

import org.jetbrains.annotations.NotNull;

public final class OkHttpClientConfigTask extends StartupTask {
  public OkHttpClientConfigTask(ShopeeApplication sa) {
    super("ShopeeOkHttpClientConfigTaskV2", true, sa);
  }

  @Override
  public void execute(@NotNull String tag) {
    OkHttpClientFactory okHttpClientFactory = SharedHttpClientProvider.INSTANCE;
    OkHttpClientProvider.setOkHttpClientFactory(okHttpClientFactory);
    ShopeeNetworkFactory shopeeNetworkFactory = ShopeeNetworkFactoryImpl.instance;
    ShopeeNetworkProvider.setShopeeNetworkFactory(shopeeNetworkFactory);
  }
}
