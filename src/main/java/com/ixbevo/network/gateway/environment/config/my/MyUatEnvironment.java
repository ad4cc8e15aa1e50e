/*
 * Supplies one fixed set of gateway settings through the EnvironmentConfig getters. It returns the
 * same key, group, null pins, twenty-host list and name table as MyTestEnvironment, and differs
 * from it only in type code, API URL, web URL and name. Each getter returns a constant or a newly
 * built object and keeps no state.
 */
package com.ixbevo.network.gateway.environment.config.my;

import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class MyUatEnvironment implements EnvironmentConfig {

   /**
    * Type code 5, which differs from the code of every other environment class here.
    */
   @Override
   public int getType() {
      return 5;
   }

   /**
    * The API host is under a different domain and is not in getHostConfig's list. The web host is
    * in that list, as its fourth entry.
    */
   @NotNull
   @Override
   public String getApiUrl() {
      return "https://api.uat.examplewallet-th.example";
   }

   @NotNull
   @Override
   public String getWebUrl() {
      return "https://api.gw.uat.examplewallet-my.example";
   }

   /**
    * MyTestEnvironment and MyTestStableEnvironment return this same key string.
    */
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
      return "UAT";
   }

   @NotNull
   @Override
   public HostConfig getHostConfig() {
      // Uses the same twenty hosts, in the same order, as MyTestEnvironment. The list covers all
      // four stages, not only this environment's own, and a new HostConfig is built on each call.
      return new HostConfig(
         CollectionsKt.listOf(
            new String[]{
               "api.gw.test.examplewallet-my.example",
               "file.gw.test.examplewallet-my.example",
               "wsa.spm.test.wallet.examplewallet-my.example",
               "api.gw.uat.examplewallet-my.example",
               "file.gw.uat.examplewallet-my.example",
               "wsa.spm.uat.wallet.examplewallet-my.example",
               "api.gw.staging.examplewallet-my.example",
               "file.gw.staging.examplewallet-my.example",
               "wsa.spm.staging.wallet.examplewallet-my.example",
               "api.gw.examplewallet-my.example",
               "file.gw.examplewallet-my.example",
               "wsa.spm.wallet.examplewallet-my.example",
               "gw0.wsa.pps.test.examplegw-my.example",
               "gw0.wsa.pps.uat.examplegw-my.example",
               "gw0.wsa.pps.staging.examplegw-my.example",
               "gw0.wsa.pps.examplegw-my.example",
               "gw1.wsa.pps.test.examplegw-my.example",
               "gw1.wsa.pps.uat.examplegw-my.example",
               "gw1.wsa.pps.staging.examplegw-my.example",
               "gw1.wsa.pps.examplegw-my.example"
            }
         )
      );
   }

   /**
    * Returns the shared static TEST_ENV_NAMES map rather than a copy, so any change to it is seen
    * by every environment that returns it.
    */
   @NotNull
   @Override
   public TreeMap<Integer, String> getEnvNames() {
      EnvironmentTables tables = EnvironmentTables.INSTANCE;
      return EnvironmentTables.TEST_ENV_NAMES;
   }
}
