/*
 * Supplies one fixed set of gateway settings through the EnvironmentConfig getters. It matches
 * PhStagingEnvironment in web URL, key, group, null pins, host list and name table, and differs
 * only in type code, API URL and name. Each getter returns a constant or a newly built object and
 * keeps no state.
 */
package com.ixbevo.network.gateway.environment.config.ph;

import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class PhLiveStagingEnvironment implements EnvironmentConfig {

   /**
    * Type code 3, which differs from the code of every other environment class here.
    */
   @Override
   public int getType() {
      return 3;
   }

   /**
    * The API host is under a different domain and is not in getHostConfig's list. The web host is
    * in that list, as its seventh entry.
    */
   @NotNull
   @Override
   public String getApiUrl() {
      return "https://api.livestaging.examplewallet-vn.example";
   }

   @NotNull
   @Override
   public String getWebUrl() {
      return "https://api.gw.staging.examplewallet-ph.example";
   }

   /**
    * PhDevEnvironment and PhStagingEnvironment return this same key string.
    */
   @NotNull
   @Override
   public String getPublicKey() {
      return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuQPEd6OH6Z8ZRoj+E9z1N5B6ihAvRg69fn5vw/Tgk0JNrXDwUiMNNcbzLn96NhheGlhRP4VM9e/UuUlNE/OQ6sxmmUAfSfBzY5UEnpL9en7BrbaHYk/SagMZ2SWqT1NWuo9dUe0zyTFMw8aEm9vViBvV24//ZZF2tnmrwH3OV8+vy7aLeHbLcgZRaGABZI+VvSq/YCxsCZjuba3zX/fH+7BfmIKxx+4mXHEYwixhkqUROlthGv4VB8pAEUU6uYAOrCAeFY4truyBx+abWCjfMMRMYQn6uUqbPgA47YKHXvMSCcpiKF/C+jQ+Cz14NB1A3945A57O72t+kvTR+nJI3QIDAQAB";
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
      return "Live Staging";
   }

   @NotNull
   @Override
   public HostConfig getHostConfig() {
      // Uses the same twenty hosts, in the same order, as PhDevEnvironment. The list covers all
      // four stages, not only staging, and a new HostConfig is built on each call.
      return new HostConfig(
         CollectionsKt.listOf(
            new String[]{
               "api.gw.test.examplewallet-ph.example",
               "file.gw.test.examplewallet-ph.example",
               "wsa.spm.test.wallet.examplewallet-ph.example",
               "api.gw.uat.examplewallet-ph.example",
               "file.gw.uat.examplewallet-ph.example",
               "wsa.spm.uat.wallet.examplewallet-ph.example",
               "api.gw.staging.examplewallet-ph.example",
               "file.gw.staging.examplewallet-ph.example",
               "wsa.spm.staging.wallet.examplewallet-ph.example",
               "api.gw.examplewallet-ph.example",
               "file.gw.examplewallet-ph.example",
               "wsa.spm.wallet.examplewallet-ph.example",
               "gw0.wsa.pps.test.examplegw-ph.example",
               "gw0.wsa.pps.uat.examplegw-ph.example",
               "gw0.wsa.pps.staging.examplegw-ph.example",
               "gw0.wsa.pps.examplegw-ph.example",
               "gw1.wsa.pps.test.examplegw-ph.example",
               "gw1.wsa.pps.uat.examplegw-ph.example",
               "gw1.wsa.pps.staging.examplegw-ph.example",
               "gw1.wsa.pps.examplegw-ph.example"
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
