/*
 * Holds TCP APT log settings that are read once, when the class loads. The enabled flag comes from
 * a feature toggle that defaults to false. The config is parsed by Gson from the "tcpAptLog" JSON
 * object in "shopee_network-android".
 */
package com.dalveren.app.network.util;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.featuretoggle.FeatureToggle2;
import com.dalveren.app.network.GsonProvider;
import com.dalveren.shopeenetwork.common.AptLogConfig;

public final class TcpAptLogConfig {
   /**
    * Both fields are plain statics, so later toggle changes are not picked up until the process
    * restarts.
    */
   public static boolean tcpAptLogEnabled = FeatureToggle2.isEnabledOrDefault("android_network_tcp_aptlog", false);
   public static AptLogConfig tcpAptLogConfig;

   static {
      try {
         JsonObject json = ShopeeApplication.getInstance().appComponent.miscUtil().getJsonObject("shopee_network-android", "tcpAptLog", null);
         // When config returns no JSON object, Gson yields a null config instead of throwing.
         tcpAptLogConfig = GsonProvider.gson.fromJson(json, AptLogConfig.class);
      } catch (Throwable e) {
         // keeps the config unset when it cannot be read
      }
   }
}
