/*
 * Static holder that hands out networking objects from a factory set at runtime. Until
 * setShopeeNetworkFactory is called, createDataSource and getOkHttpClient return null and
 * shouldUseShopeeNetwork returns false. The data source is built on the first getOkHttpClient call
 * and cached, while the context and config are plain shared statics.
 */
package com.facebook.react.modules.network;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.util.SHPNetworkConfig;
import com.dalveren.arch.network.NetworkService;

import okhttp3.OkHttpClient;

public class ShopeeNetworkProvider {

  private static ShopeeNetworkFactory sFactory;
  private static ReactApplicationContext sReactContext;
  private static SHPNetworkConfig sSHPNetworkConfig = new SHPNetworkConfig();
  private static NetworkService sDataSource;

  public static NetworkService createDataSource(){
    if(sFactory != null){
      return sFactory.getNetworkDataSource();
    }
    return null;
  }

  public static OkHttpClient getOkHttpClient(){
    // A null from createDataSource is not cached, so a later call tries again once a factory is
    // set. A non-null source is kept even if the factory is replaced afterwards.
    if (sDataSource == null){
      sDataSource = createDataSource();
    }
    return sDataSource != null ? sDataSource.getOkHttpClient() : null;
  }

  public static boolean shouldUseShopeeNetwork(){
    if(sFactory != null){
      return sFactory.shouldUseShopeeNetwork();
    }
    return false;
  }

  public static ReactApplicationContext getReactApplicationContext() {
    return sReactContext;
  }

  public static void setReactApplicationContext(ReactApplicationContext sReactContext) {
    ShopeeNetworkProvider.sReactContext = sReactContext;
  }

  public static void setShopeeNetworkFactory(ShopeeNetworkFactory factory){
    sFactory = factory;
  }

  public static SHPNetworkConfig getSHPNetworkConfig() {
    return sSHPNetworkConfig;
  }

}
