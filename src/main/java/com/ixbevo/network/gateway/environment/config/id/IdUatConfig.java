/*
 * Supplies fixed connection settings for one environment through the EnvironmentConfig getters,
 * each of which returns a literal or builds a new object from literals, so no state is kept
 * between calls. It shares its host list, key, group and env-name table with the Test config in
 * this package. Only the API URL, web URL, display name and type number set it apart.
 */
package com.ixbevo.network.gateway.environment.config.id;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

public final class IdUatConfig implements EnvironmentConfig {
   /**
    * Identical twenty-host list to the Test config's: the api, file and wsa wallet hosts for four
    * tiers, then the gw0 and gw1 store hosts for those tiers. A new HostConfig is built on every
    * call.
    */
   @Override
   @NotNull
   public final HostConfig getHostConfig() {
      return new HostConfig(CollectionsKt.listOf(new String[]{"api.gw.test.wallet-id.example", "file.gw.test.wallet-id.example", "wsa.spm.test.wallet.wallet-id.example", "api.gw.uat.wallet-id.example", "file.gw.uat.wallet-id.example", "wsa.spm.uat.wallet.wallet-id.example", "api.gw.staging.wallet-id.example", "file.gw.staging.wallet-id.example", "wsa.spm.staging.wallet.wallet-id.example", "api.gw.wallet-id.example", "file.gw.wallet-id.example", "wsa.spm.wallet.wallet-id.example", "gw0.wsa.pps.test.store-id.example", "gw0.wsa.pps.uat.store-id.example", "gw0.wsa.pps.staging.store-id.example", "gw0.wsa.pps.store-id.example", "gw1.wsa.pps.test.store-id.example", "gw1.wsa.pps.uat.store-id.example", "gw1.wsa.pps.staging.store-id.example", "gw1.wsa.pps.store-id.example"}));
   }

   /**
    * Hands back the static envNames field itself, so the map is shared with every config that
    * returns it rather than copied.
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
    * Points at a different domain than the web URL below; the two are set independently.
    */
   @Override
   @NotNull
   public final String getApiUrl() {
      return "https://api.uat.wallet-th.example";
   }

   @Override
   @NotNull
   public final String getWebUrl() {
      return "https://api.gw.uat.wallet-id.example";
   }

   @Override
   @NotNull
   public final String getPublicKey() {
      return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuTVXRmFzEMXqcLp/qDnDLJHCPv2Z2XvX1ikg9KGlnXTvtyARTv4/3mABIMzxAOwn8j6w+3icsW3gmHj53GvUiVudcHhzy4iM2cf1I6YYwJfw49aK07uASGonW65RXXj79bua0eHx9tjcJtWMry4vMILFLPYD3K4cLU2ymXCDxa2wKmwra1sIgPGRys2gNarhWWBhT9WYjdkLTZqlx1CAmW8ex3mUZjDlb9nRdSmb69fwr10WQ2rr6pN2JWhOXG7VC08wMComXvIhnFskp4D38JcIVsvlvl0exrSz87HQT2uh8T+Eqecbhp3oYTtBxfaMGygp58hDc8sksFlBKgDV3wIDAQAB";
   }

   @Override
   @NotNull
   public final String getEnvName() {
      return "UAT";
   }

   /**
    * Returns null, so no pin set applies here and callers must accept a null value.
    */
   @Override
   public final HostPinning getCertPins() {
      return null;
   }

   /**
    * Type 5 is distinct among the shown configs, which use 1 through 7 once each.
    */
   @Override
   public final int getType() {
      return 5;
   }
}
