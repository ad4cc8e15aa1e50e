package com.facebook.react.modules.network;

import com.dalveren.arch.network.NetworkService;

/**
 * What the app hands React Native networking: whether requests go the app's way, and the app's
 * network service whose OkHttpClient they then use.
 */
public interface ShopeeNetworkFactory {
  boolean shouldUseShopeeNetwork();

  NetworkService getNetworkDataSource();

  void setNetworkDataSource(NetworkService networkService);
}
