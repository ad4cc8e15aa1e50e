/*
 * Supplies the fixed settings of the environment named "Live" through EnvironmentConfig. Among the
 * shown classes it is the only one with non-null certificate pins, group 1000, its own key string
 * and the separate thLiveEnvNames table. Each getter returns a literal or builds a new object per
 * call, so it keeps no state and can be queried in any order.
 */
package com.ixbevo.network.gateway.environment.config.th;

import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.config.HostPinRule;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ThLiveEnvironment implements EnvironmentConfig {
    @Override
    @NotNull
    public final HostConfig getHostConfig() {
        // Only the five hosts without a stage: api, file and wallet under gateth, plus gw0 and gw1
        // under payth; no test, uat or staging hosts are included.
        return new HostConfig(CollectionsKt.listOf("api.gw.gateth.example", "file.gw.gateth.example", "wsa.spm.wallet.gateth.example", "gw0.wsa.pps.payth.example", "gw1.wsa.pps.payth.example"));
    }

    @Override
    @NotNull
    public final TreeMap<Integer, String> getEnvNames() {
        // Uses thLiveEnvNames, not the thEnvNames table shared by the other th classes.
        return EnvironmentTables.thLiveEnvNames;
    }

    @Override
    public final HostPinning getCertPins() {
        // Builds a new HostPinning on every call holding one HostPinRule, which pairs a list of
        // three host names with a list of seven pin strings. The host names here are written
        // separately from getHostConfig, so renaming a host in one place leaves the other
        // unchanged.
        return new HostPinning(CollectionsKt.listOf(new HostPinRule(CollectionsKt.listOf("api.gw.gateth.example", "wsa.spm.marketth.example", "wsa.spm.wallet.gateth.example"), CollectionsKt.listOf("tRlBZBiHqqpCO0vK8tabhIqQj4UJn71AqFGNTbn2c+c=", "S4AbJNGvyS57nzJwv8sPMUML8VHSqH1vbiBftdPcErI=", "qiYwp7YXsE0KKUureoyqpQFubb5gSDeoOoVxn6tmfrU=", "lkEKyPbQuYe0lENPOS2fPT6tDnzyQZGtdLkUwBvUwtA=", "Oqr4g4YST4YP7/ZJy4ABaVRi4KdowKieU3HmDJ6+RjU=", "JdFERRONSeokpPRwHKoZgZPPGO+7YwoMHGHoe1BAq3c=", "aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4="))));
    }

    @Override
    public final int getGroup() {
        // Every other shown class returns 1001.
        return 1000;
    }

    @Override
    @NotNull
    public final String getApiUrl() {
        return "https://apiv2.gateth.example";
    }

    @Override
    @NotNull
    public final String getWebUrl() {
        // The web URL host, api.gw.gateth.example, appears in both the host list and the pinning
        // rule.
        return "https://api.gw.gateth.example";
    }

    @Override
    @NotNull
    public final String getPublicKey() {
        // A different key from the other th classes, which share one key string among themselves.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsJYDMA2F051J70QaH4Jbzw6fWRveKuUNoEhCW6TZJwsDLTpS2JNBL2N3O3974/HImKzgwgALeKAPxkgAkpvRc6r/4xgL77lQe0G7DAJdTAQiikcxpX5k5nZfGGLGa5z7PfM2zMkllyMDf5Ov57TFHxadvn9sw+4YFTixZ+jfJ3ch7ofsiYGMpCdmxg/KMHtaQYnpXmUzWNdkrtpNRc/KJcXkhbdJ8G+35Cye7gqD2irTpzxQLjNKEVvuzz6+nBBNFfKex+c4e+zRpQUWO0G1j5rNseynE/cbrpbosb49Yn2AuOHxBvdsK39u//tPNpWb/q6y1cv9flht8J+96RTA6wIDAQAB";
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
