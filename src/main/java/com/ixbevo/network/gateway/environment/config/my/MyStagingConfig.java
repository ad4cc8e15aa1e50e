/*
 * Supplies fixed connection settings for one environment through the EnvironmentConfig getters,
 * each of which returns a literal or builds a new object, so no state is kept and call order does
 * not matter. It shares its host list, key, group and env-name table with the Dev and Live Staging
 * configs. Its web URL is the same as Live Staging's; its API URL, name and type differ from that
 * config.
 */
package com.ixbevo.network.gateway.environment.config.my;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

public final class MyStagingConfig implements EnvironmentConfig {
   /**
    * Twenty hosts in a fixed order: api, file and wsa wallet hosts for the test, uat, staging and
    * untiered tiers, then gw0 and gw1 store hosts for the same tiers. A new HostConfig is built on
    * each call.
    */
   @Override
   @NotNull
   public final HostConfig getHostConfig() {
      return new HostConfig(CollectionsKt.listOf(new String[]{"api.gw.test.wallet-my.example", "file.gw.test.wallet-my.example", "wsa.spm.test.wallet.wallet-my.example", "api.gw.uat.wallet-my.example", "file.gw.uat.wallet-my.example", "wsa.spm.uat.wallet.wallet-my.example", "api.gw.staging.wallet-my.example", "file.gw.staging.wallet-my.example", "wsa.spm.staging.wallet.wallet-my.example", "api.gw.wallet-my.example", "file.gw.wallet-my.example", "wsa.spm.wallet.wallet-my.example", "gw0.wsa.pps.test.store-my.example", "gw0.wsa.pps.uat.store-my.example", "gw0.wsa.pps.staging.store-my.example", "gw0.wsa.pps.store-my.example", "gw1.wsa.pps.test.store-my.example", "gw1.wsa.pps.uat.store-my.example", "gw1.wsa.pps.staging.store-my.example", "gw1.wsa.pps.store-my.example"}));
   }

   /**
    * Returns the shared static envNames map directly, the same one that Dev and Live Staging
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

   /**
    * The API base URL is on a different domain from the web URL and differs from the Live Staging
    * API URL, while both configs share one web URL.
    */
   @Override
   @NotNull
   public final String getApiUrl() {
      return "https://apiv2.staging.wallet-th.example";
   }

   @Override
   @NotNull
   public final String getWebUrl() {
      return "https://api.gw.staging.wallet-my.example";
   }

   @Override
   @NotNull
   public final String getPublicKey() {
      return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuD6FkfTgYwVQkfkLO0TXl9IsIn0ZZ8w1LrK7k9nYtQ/XggZHignigHwGac6AvPEuUFBFCELNs6ls2eZ98TmP/VPSO8g0d59F5V8cQd3xQFLDR8fjWXX/vN1uObXttaH9rYZde3CPYNa3WdQL0cNX7IxV+6jEpq6htEFmgtfDNv0qefV268eC0+u15AZB2/IwLy44vE7gVswj1dIlZLPTurlrM2+OU8mveZZO4ifzVL9TLdesWqibhoMUv2+H9KQ53UTwvfftXX5nAEByBORcH3HtTqyY8UK6COYIuE0yw16IIKn+Ew7EPXDDXdlpJTrsfRYO2KLkFggF/yUAPpxYPwIDAQAB";
   }

   @Override
   @NotNull
   public final String getEnvName() {
      return "Staging";
   }

   /**
    * No pin set is given for this environment; callers receive null.
    */
   @Override
   public final HostPinning getCertPins() {
      return null;
   }

   /**
    * Type 6 is returned by no other shown config.
    */
   @Override
   public final int getType() {
      return 6;
   }
}
