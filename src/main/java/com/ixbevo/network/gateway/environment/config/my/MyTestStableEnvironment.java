/*
 * Supplies one fixed set of gateway settings through the EnvironmentConfig getters, with both base
 * URLs on a single host and a host list of three entries. Each getter returns a constant or a
 * newly built object and keeps no state between calls.
 */
package com.ixbevo.network.gateway.environment.config.my;

import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class MyTestStableEnvironment implements EnvironmentConfig {

   /**
    * Type code 7, which differs from the code of every other environment class here.
    */
   @Override
   public int getType() {
      return 7;
   }

   /**
    * Returns the same URL as getWebUrl, and its host is the first entry of getHostConfig's list.
    */
   @NotNull
   @Override
   public String getApiUrl() {
      return "https://api.gw.test-stable.examplewallet-my.example";
   }

   @NotNull
   @Override
   public String getWebUrl() {
      return "https://api.gw.test-stable.examplewallet-my.example";
   }

   @NotNull
   @Override
   public String getPublicKey() {
      return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuD6FkfTgYwVQkfkLO0TXl9IsIn0ZZ8w1LrK7k9nYtQ/XggZHignigHwGac6AvPEuUFBFCELNs6ls2eZ98TmP/VPSO8g0d59F5V8cQd3xQFLDR8fjWXX/vN1uObXttaH9rYZde3CPYNa3WdQL0cNX7IxV+6jEpq6htEFmgtfDNv0qefV268eC0+u15AZB2/IwLy44vE7gVswj1dIlZLPTurlrM2+OU8mveZZO4ifzVL9TLdesWqibhoMUv2+H9KQ53UTwvfftXX5nAEByBORcH3HtTqyY8UK6COYIuE0yw16IIKn+Ew7EPXDDXdlpJTrsfRYO2KLkFggF/yUAPpxYPwIDAQAB";
   }

   @Override
   public int getGroup() {
      return 1001;
   }

   /**
    * Returns null rather than a HostPinning, so callers must handle the case where there is no pin
    * set.
    */
   @Override
   public HostPinning getCertPins() {
      return null;
   }

   @NotNull
   @Override
   public String getEnvName() {
      return "TEST-STABLE";
   }

   @NotNull
   @Override
   public HostConfig getHostConfig() {
      // Lists only the api, file and wsa hosts of this one stage, and builds a new HostConfig on
      // each call.
      return new HostConfig(
         CollectionsKt.listOf(
            new String[]{
               "api.gw.test-stable.examplewallet-my.example",
               "file.gw.test-stable.examplewallet-my.example",
               "wsa.spm.test-stable.wallet.examplewallet-my.example"
            }
         )
      );
   }

   /**
    * Returns the shared static TEST_ENV_NAMES map rather than a copy, so any change to it reaches
    * every environment that returns it.
    */
   @NotNull
   @Override
   public TreeMap<Integer, String> getEnvNames() {
      EnvironmentTables tables = EnvironmentTables.INSTANCE;
      return EnvironmentTables.TEST_ENV_NAMES;
   }
}
