/*
 * Supplies fixed connection settings for a single environment through EnvironmentConfig, with each
 * getter returning a literal or a newly built object, so there is no shared state and no required
 * call order. Unlike the Test and UAT configs beside it, it lists only three hosts, and its API
 * and web base URLs are the same address.
 */
package com.ixbevo.network.gateway.environment.config.id;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

public final class IdTestStableConfig implements EnvironmentConfig {
   /**
    * Lists only the api, file and wsa hosts of this one tier. A new HostConfig is built on each
    * call.
    */
   @Override
   @NotNull
   public final HostConfig getHostConfig() {
      return new HostConfig(CollectionsKt.listOf(new String[]{"api.gw.test-stable.wallet-id.example", "file.gw.test-stable.wallet-id.example", "wsa.spm.test-stable.wallet.wallet-id.example"}));
   }

   /**
    * Returns the shared static envNames table itself, the same map that the Test and UAT configs
    * return.
    */
   @Override
   @NotNull
   public final TreeMap<Integer, String> getEnvNames() {
      EnvironmentTables tables = EnvironmentTables.INSTANCE;
      return EnvironmentTables.envNames;
   }

   @Override
   public final int getGroup() {
      return 1001;
   }

   @Override
   @NotNull
   public final String getApiUrl() {
      return "https://api.gw.test-stable.wallet-id.example";
   }

   @Override
   @NotNull
   public final String getWebUrl() {
      return "https://api.gw.test-stable.wallet-id.example";
   }

   /**
    * Uses the same base64 key string as the other two configs in this package.
    */
   @Override
   @NotNull
   public final String getPublicKey() {
      return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuTVXRmFzEMXqcLp/qDnDLJHCPv2Z2XvX1ikg9KGlnXTvtyARTv4/3mABIMzxAOwn8j6w+3icsW3gmHj53GvUiVudcHhzy4iM2cf1I6YYwJfw49aK07uASGonW65RXXj79bua0eHx9tjcJtWMry4vMILFLPYD3K4cLU2ymXCDxa2wKmwra1sIgPGRys2gNarhWWBhT9WYjdkLTZqlx1CAmW8ex3mUZjDlb9nRdSmb69fwr10WQ2rr6pN2JWhOXG7VC08wMComXvIhnFskp4D38JcIVsvlvl0exrSz87HQT2uh8T+Eqecbhp3oYTtBxfaMGygp58hDc8sksFlBKgDV3wIDAQAB";
   }

   @Override
   @NotNull
   public final String getEnvName() {
      return "TEST-STABLE";
   }

   @Override
   public final HostPinning getCertPins() {
      return null;
   }

   /**
    * Type 7 differs from the type returned by each of the other shown configs.
    */
   @Override
   public final int getType() {
      return 7;
   }
}
