/*
 * Generates one random UUID session id when the class loads and shares it for the life of the
 * process. applySessionConfig turns on request temp bodies and sets this id on the shared network
 * config, so repeated calls reuse the same id.
 */
package com.dalveren.app.network.util;

import com.facebook.react.modules.network.ShopeeNetworkProvider;

import java.util.UUID;

public final class NetworkSessionConfig {
   public static final String sessionId = UUID.randomUUID().toString();

   public static void applySessionConfig() {
      ShopeeNetworkProvider.getSHPNetworkConfig().enabledRequestTempBody = true;
      ShopeeNetworkProvider.getSHPNetworkConfig().sessionID = sessionId;
   }
}
