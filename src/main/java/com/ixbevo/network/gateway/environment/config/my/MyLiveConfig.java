/*
 * Supplies fixed connection settings for one environment through EnvironmentConfig, with getters
 * that return literals or objects newly built from them, so there is no state and no required call
 * order. Among the shown configs, it is the only one that returns a certificate pin set, the only
 * one that reads myEnvNames, and the only one with group 1000. Its host list holds just the five
 * untiered hosts, and its key string appears in no other shown config.
 */
package com.ixbevo.network.gateway.environment.config.my;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinRule;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

public final class MyLiveConfig implements EnvironmentConfig {
   /**
    * Five hosts only: the untiered api, file and wsa wallet hosts plus the gw0 and gw1 store
    * hosts, with no test, uat or staging entries. A new HostConfig is built on each call.
    */
   @Override
   @NotNull
   public final HostConfig getHostConfig() {
      return new HostConfig(CollectionsKt.listOf(new String[]{"api.gw.wallet-my.example", "file.gw.wallet-my.example", "wsa.spm.wallet.wallet-my.example", "gw0.wsa.pps.store-my.example", "gw1.wsa.pps.store-my.example"}));
   }

   /**
    * Reads myEnvNames rather than the envNames map that every other shown config returns. The
    * static field is returned directly, not copied.
    */
   @Override
   @NotNull
   public final TreeMap<Integer, String> getEnvNames() {
      EnvironmentTables tables = EnvironmentTables.INSTANCE;
      return EnvironmentTables.myEnvNames;
   }

   /**
    * Builds one HostPinRule that pairs a list of three host names with a list of five base64 pin
    * strings. A new HostPinning is built on each call. The rule's host list is written out
    * separately from getHostConfig, and one of its three names is not in that list.
    */
   @Override
   public final HostPinning getCertPins() {
      return new HostPinning(CollectionsKt.listOf(new HostPinRule(CollectionsKt.listOf(new String[]{"api.gw.wallet-my.example", "wsa.spm.market-my.example", "wsa.spm.wallet.wallet-my.example"}), CollectionsKt.listOf(new String[]{"V+J16zsznqP/1/wn76mUZgThDIKYTP+afYovgjlSDck=", "1vGTIiCraFEl7t7APgv4L3Cr4o9bxJqBuHjqKj0/Cj8=", "dyG0URoO7Tvcs53zN2oEBLpcAUREcFc2drlrZhjuue0=", "JdFERRONSeokpPRwHKoZgZPPGO+7YwoMHGHoe1BAq3c=", "aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4="}))));
   }

   /**
    * 1000 here, while every other shown config returns 1001.
    */
   @Override
   public final int getGroup() {
      return 1000;
   }

   @Override
   @NotNull
   public final String getApiUrl() {
      return "https://apiv2.wallet-th.example";
   }

   @Override
   @NotNull
   public final String getWebUrl() {
      return "https://api.gw.wallet-my.example";
   }

   @Override
   @NotNull
   public final String getPublicKey() {
      return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqdZ4ur/jBP8+Vvk3/4T0sRoSz3nu3WTyCtGgs9sDBjF4spTZ4/m62SxeQ2PUcvU2dj368mZjroCrR8CP4CTikPklF3CbRc0n+DFWXiQY2A4SVQrL6UX5FC7gjQCbCj85ieIFwN139k/jnJIuITnqd6jYvxZ/UhuJhitLgOP7I9W8wUZS6YWXHnIuGaQNgNMTPflY/e3sZsaavY5l7kI56rxSQGB6zhmL/KXx0JGE+9sKbJ1zNkrOjLc2J2zSnuHHYoKgtuJ3aESQljVvbHOi7UOFprefSaGb476AGB7zoZh5WBZVDjd98KU7F0/Mx2J42SgFF49Nd3nFiJfpKxfeFwIDAQAB";
   }

   @Override
   @NotNull
   public final String getEnvName() {
      return "Live";
   }

   @Override
   public final int getType() {
      return 4;
   }
}
