/*
 * Supplies fixed connection settings for one environment through the EnvironmentConfig getters,
 * each of which returns a literal or builds a new object, so there is no shared state and calls
 * may come in any order. Its host list, key, group and env-name table match the Dev and Staging
 * configs in this package. Its web URL is the same as the Staging config's, so the API URL, name
 * and type are what tell the two apart.
 */
package com.ixbevo.network.gateway.environment.config.my;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

public final class MyLiveStagingConfig implements EnvironmentConfig {
   /**
    * The same twenty-host list as Dev and Staging: api, file and wsa wallet hosts for four tiers,
    * then gw0 and gw1 store hosts for those tiers. A new HostConfig is built on every call.
    */
   @Override
   @NotNull
   public final HostConfig getHostConfig() {
      return new HostConfig(CollectionsKt.listOf(new String[]{"api.gw.test.wallet-my.example", "file.gw.test.wallet-my.example", "wsa.spm.test.wallet.wallet-my.example", "api.gw.uat.wallet-my.example", "file.gw.uat.wallet-my.example", "wsa.spm.uat.wallet.wallet-my.example", "api.gw.staging.wallet-my.example", "file.gw.staging.wallet-my.example", "wsa.spm.staging.wallet.wallet-my.example", "api.gw.wallet-my.example", "file.gw.wallet-my.example", "wsa.spm.wallet.wallet-my.example", "gw0.wsa.pps.test.store-my.example", "gw0.wsa.pps.uat.store-my.example", "gw0.wsa.pps.staging.store-my.example", "gw0.wsa.pps.store-my.example", "gw1.wsa.pps.test.store-my.example", "gw1.wsa.pps.uat.store-my.example", "gw1.wsa.pps.staging.store-my.example", "gw1.wsa.pps.store-my.example"}));
   }

   /**
    * Returns the static envNames field itself, so this map is shared with the other configs that
    * return it.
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
    * Unlike the web URL below, the API URL differs from the Staging config's and sits under a
    * separate domain.
    */
   @Override
   @NotNull
   public final String getApiUrl() {
      return "https://api.livestaging.wallet-th.example";
   }

   @Override
   @NotNull
   public final String getWebUrl() {
      return "https://api.gw.staging.wallet-my.example";
   }

   /**
    * The same base64 key as Dev and Staging; only the Live config uses a different one.
    */
   @Override
   @NotNull
   public final String getPublicKey() {
      return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuD6FkfTgYwVQkfkLO0TXl9IsIn0ZZ8w1LrK7k9nYtQ/XggZHignigHwGac6AvPEuUFBFCELNs6ls2eZ98TmP/VPSO8g0d59F5V8cQd3xQFLDR8fjWXX/vN1uObXttaH9rYZde3CPYNa3WdQL0cNX7IxV+6jEpq6htEFmgtfDNv0qefV268eC0+u15AZB2/IwLy44vE7gVswj1dIlZLPTurlrM2+OU8mveZZO4ifzVL9TLdesWqibhoMUv2+H9KQ53UTwvfftXX5nAEByBORcH3HtTqyY8UK6COYIuE0yw16IIKn+Ew7EPXDDXdlpJTrsfRYO2KLkFggF/yUAPpxYPwIDAQAB";
   }

   @Override
   @NotNull
   public final String getEnvName() {
      return "Live Staging";
   }

   /**
    * Returns null, so no pins apply to this environment.
    */
   @Override
   public final HostPinning getCertPins() {
      return null;
   }

   /**
    * Type 3 is distinct from the types returned by the other shown configs.
    */
   @Override
   public final int getType() {
      return 3;
   }
}
