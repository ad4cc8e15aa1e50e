/*
 * Supplies fixed connection settings for one environment through the EnvironmentConfig methods: a
 * host list, API and web base URLs, a base64 public key, a display name, a group number and a type
 * number. Every getter either returns a literal or builds a new object from literals, so the class
 * holds no state of its own and its methods may be called in any order. The host list and key are
 * the same as in the UAT config in this package; the URLs, name and type differ.
 */
package com.ixbevo.network.gateway.environment.config.id;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

public final class IdTestConfig implements EnvironmentConfig {
   /**
    * Twenty hosts, in this order: api, file and wsa wallet hosts for each of four tiers (test,
    * uat, staging, then the untiered one), followed by gw0 and gw1 store hosts for the same four
    * tiers. A new HostConfig is built on every call.
    */
   @Override
   @NotNull
   public final HostConfig getHostConfig() {
      return new HostConfig(CollectionsKt.listOf(new String[]{"api.gw.test.wallet-id.example", "file.gw.test.wallet-id.example", "wsa.spm.test.wallet.wallet-id.example", "api.gw.uat.wallet-id.example", "file.gw.uat.wallet-id.example", "wsa.spm.uat.wallet.wallet-id.example", "api.gw.staging.wallet-id.example", "file.gw.staging.wallet-id.example", "wsa.spm.staging.wallet.wallet-id.example", "api.gw.wallet-id.example", "file.gw.wallet-id.example", "wsa.spm.wallet.wallet-id.example", "gw0.wsa.pps.test.store-id.example", "gw0.wsa.pps.uat.store-id.example", "gw0.wsa.pps.staging.store-id.example", "gw0.wsa.pps.store-id.example", "gw1.wsa.pps.test.store-id.example", "gw1.wsa.pps.uat.store-id.example", "gw1.wsa.pps.staging.store-id.example", "gw1.wsa.pps.store-id.example"}));
   }

   /**
    * Returns the static envNames field of EnvironmentTables directly, not a copy, so any change
    * made through the returned map is seen by every config that returns the same field.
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

   /**
    * The API base URL is under a different domain from the web URL below, so changing one does not
    * change the other.
    */
   @Override
   @NotNull
   public final String getApiUrl() {
      return "https://apiv2.test.wallet-th.example";
   }

   @Override
   @NotNull
   public final String getWebUrl() {
      return "https://api.gw.test.wallet-id.example";
   }

   @Override
   @NotNull
   public final String getPublicKey() {
      return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuTVXRmFzEMXqcLp/qDnDLJHCPv2Z2XvX1ikg9KGlnXTvtyARTv4/3mABIMzxAOwn8j6w+3icsW3gmHj53GvUiVudcHhzy4iM2cf1I6YYwJfw49aK07uASGonW65RXXj79bua0eHx9tjcJtWMry4vMILFLPYD3K4cLU2ymXCDxa2wKmwra1sIgPGRys2gNarhWWBhT9WYjdkLTZqlx1CAmW8ex3mUZjDlb9nRdSmb69fwr10WQ2rr6pN2JWhOXG7VC08wMComXvIhnFskp4D38JcIVsvlvl0exrSz87HQT2uh8T+Eqecbhp3oYTtBxfaMGygp58hDc8sksFlBKgDV3wIDAQAB";
   }

   @Override
   @NotNull
   public final String getEnvName() {
      return "Test";
   }

   /**
    * No pin set is given for this environment; callers get null and must handle that case.
    */
   @Override
   public final HostPinning getCertPins() {
      return null;
   }

   @Override
   public final int getType() {
      return 1;
   }
}
