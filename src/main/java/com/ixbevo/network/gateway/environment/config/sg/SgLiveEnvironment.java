package com.ixbevo.network.gateway.environment.config.sg;

import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.config.HostPinRule;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Singapore live environment, with the hosts, group, type and name table of the other regions' live
 * environments. Its public key and pin set are those of the environment it was laid out from, as no other is known.
 */
public final class SgLiveEnvironment implements EnvironmentConfig {
    @Override
    @NotNull
    public final HostConfig getHostConfig() {
        return new HostConfig(CollectionsKt.listOf("api.gw.gatesg.example", "file.gw.gatesg.example", "wsa.spm.wallet.gatesg.example", "gw0.wsa.pps.paysg.example", "gw1.wsa.pps.paysg.example"));
    }

    @Override
    @NotNull
    public final TreeMap<Integer, String> getEnvNames() {
        return EnvironmentTables.LIVE_ENV_NAMES;
    }

    @Override
    public final HostPinning getCertPins() {
        return new HostPinning(CollectionsKt.listOf(new HostPinRule(CollectionsKt.listOf("api.gw.gatesg.example", "wsa.spm.marketsg.example", "wsa.spm.wallet.gatesg.example"), CollectionsKt.listOf("tRlBZBiHqqpCO0vK8tabhIqQj4UJn71AqFGNTbn2c+c=", "S4AbJNGvyS57nzJwv8sPMUML8VHSqH1vbiBftdPcErI=", "qiYwp7YXsE0KKUureoyqpQFubb5gSDeoOoVxn6tmfrU=", "lkEKyPbQuYe0lENPOS2fPT6tDnzyQZGtdLkUwBvUwtA=", "Oqr4g4YST4YP7/ZJy4ABaVRi4KdowKieU3HmDJ6+RjU=", "JdFERRONSeokpPRwHKoZgZPPGO+7YwoMHGHoe1BAq3c=", "aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4="))));
    }

    @Override
    public final int getGroup() {
        return 1000;
    }

    @Override
    @NotNull
    public final String getApiUrl() {
        return "https://apiv2.gatesg.example";
    }

    @Override
    @NotNull
    public final String getWebUrl() {
        return "https://api.gw.gatesg.example";
    }

    @Override
    @NotNull
    public final String getPublicKey() {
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
