/*
 * Supplies one fixed set of gateway settings through the EnvironmentConfig getters, and it departs
 * from the other environment classes here in several ways. It is the only one with group 1000, a
 * non-null pin set, a five-host list limited to the unqualified stage and the PH_LIVE_ENV_NAMES
 * table. Each getter returns a constant or builds a new object, and none of them keeps state.
 */
package com.ixbevo.network.gateway.environment.config.ph;

import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinRule;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class PhLiveEnvironment implements EnvironmentConfig {

   /**
    * Type code 4, which differs from the code of every other environment class here.
    */
   @Override
   public int getType() {
      return 4;
   }

   /**
    * The API host is under a different domain and is not in getHostConfig's list, while the web
    * host is the first entry of that list.
    */
   @NotNull
   @Override
   public String getApiUrl() {
      return "https://api.v2.examplewallet-vn.example";
   }

   @NotNull
   @Override
   public String getWebUrl() {
      return "https://api.gw.examplewallet-ph.example";
   }

   /**
    * This key string differs from the one the other ph environment classes return.
    */
   @NotNull
   @Override
   public String getPublicKey() {
      return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmt56+Yfyy99ROK3djZ/IbK7+AQN2VneCHK9mOjrEytu/ateuaSSPMFYAUwvmwuzrk7eYR/UBGMlohPi9ZG1jCrcTXGJrwWJZhnP5JXzDHNNEQnrYaHBpWZc1fVwodAE58iSxpvVhnY+LPN5goq2+GwGRIVc+/EbAe9FDBwz6AmrO/q6SPJ9RaoVvwyTdE66l0mAaxAq56ccSn6zmOe5zNV+vtCZ2qMvEGDGIr0zKdjGpI7LsoKtbkkgPpMGATh5RDR/B4oFOXs6QW9+pxSL77YtwIerGlPgGwVqQlmdbqjvFNHrI1J60IDJOGxv1QGrZjsEGMtt5jhk7eekpjdb8nwIDAQAB";
   }

   /**
    * Returns 1000, while every other environment class here returns 1001.
    */
   @Override
   public int getGroup() {
      return 1000;
   }

   // Certificate pins applied to the live gateway hosts.
   @Override
   public HostPinning getCertPins() {
      // Builds a new HostPinning on each call, holding a single rule that pairs three host names
      // with five pin strings. Two of those three hosts also appear in getHostConfig.
      return new HostPinning(
         CollectionsKt.listOf(
            new HostPinRule(
               CollectionsKt.listOf(new String[]{"api.gw.examplewallet-ph.example", "wsa.spm.examplestore-ph.example", "wsa.spm.wallet.examplewallet-ph.example"}),
               CollectionsKt.listOf(
                  new String[]{
                     "/HgrMnneG70A049hUMoV0NuwUZNFLbNOFkPYpy3zE/g=",
                     "JdFERRONSeokpPRwHKoZgZPPGO+7YwoMHGHoe1BAq3c=",
                     "W8igPs49M6+3Qv8vqoqTUNYSGEW3yLYs1SUd6N6XKho=",
                     "zVNiasyIRoBZduK+9gxcH4uuw90aAOEmnI8/OeMS3rQ=",
                     "aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4="
                  }
               )
            )
         )
      );
   }

   @NotNull
   @Override
   public String getEnvName() {
      return "Live";
   }

   @NotNull
   @Override
   public HostConfig getHostConfig() {
      // Lists only unqualified-stage hosts: the api, file and wsa hosts plus one gw0 host and one
      // gw1 host. A new HostConfig is built on each call.
      return new HostConfig(
         CollectionsKt.listOf(
            new String[]{
               "api.gw.examplewallet-ph.example",
               "file.gw.examplewallet-ph.example",
               "wsa.spm.wallet.examplewallet-ph.example",
               "gw0.wsa.pps.examplegw-ph.example",
               "gw1.wsa.pps.examplegw-ph.example"
            }
         )
      );
   }

   /**
    * Returns the shared static map rather than a copy, and this is the only class here that does
    * not return TEST_ENV_NAMES.
    */
   @NotNull
   @Override
   public TreeMap<Integer, String> getEnvNames() {
      EnvironmentTables tables = EnvironmentTables.INSTANCE;
      return EnvironmentTables.PH_LIVE_ENV_NAMES;
   }
}
