/*
 * Singleton answering React Native's network-factory interface. shouldUseShopeeNetwork always
 * reports true, and the data source lives in a static field that setNetworkDataSource writes and
 * getNetworkDataSource reads back, so every instance shares it.
 */
package com.dalveren.app.application.okhttpclient;

import com.facebook.react.modules.network.ShopeeNetworkFactory;
import com.dalveren.app.network.util.NetworkClientFactory;
import com.dalveren.arch.network.NetworkService;
import com.dalveren.arch.network.NetworkClient;

import org.jetbrains.annotations.NotNull;

public final class ShopeeNetworkFactoryImpl implements ShopeeNetworkFactory {
  @NotNull public static final ShopeeNetworkFactoryImpl instance = new ShopeeNetworkFactoryImpl();
  /**
   * Null until setNetworkDataSource runs, and getNetworkDataSource returns null until then.
   */
  public static NetworkService dataSource;
  /** The shared client whose listeners hear of React Native requests. */
  public static NetworkClient networkClient;

  @Override
  public boolean shouldUseShopeeNetwork() {
    return true;
  }

  @Override
  public NetworkService getNetworkDataSource() {
    NetworkClientFactory.getNetworkClient();
    return dataSource;
  }

  @Override
  public void setNetworkDataSource(NetworkService networkService) {
    dataSource = networkService;
  }
}
