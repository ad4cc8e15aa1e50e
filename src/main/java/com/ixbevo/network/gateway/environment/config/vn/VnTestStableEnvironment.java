package com.ixbevo.network.gateway.environment.config.vn;

import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Vietnam test-stable environment, with the hosts, group, type and name table of the other regions' test-stable
 * environments. Its public key is that of the environment it was laid out from, as no other is known.
 */
public final class VnTestStableEnvironment implements EnvironmentConfig {
    @Override
    @NotNull
    public final HostConfig getHostConfig() {
        return new HostConfig(CollectionsKt.listOf("api.gw.test-stable.gatevn.example", "file.gw.test-stable.gatevn.example", "wsa.spm.test-stable.wallet.gatevn.example"));
    }

    @Override
    @NotNull
    public final TreeMap<Integer, String> getEnvNames() {
        return EnvironmentTables.TEST_ENV_NAMES;
    }

    @Override
    public final int getGroup() {
        return 1001;
    }

    @Override
    @NotNull
    public final String getApiUrl() {
        return "https://api.gw.test-stable.gatevn.example";
    }

    @Override
    @NotNull
    public final String getWebUrl() {
        return "https://api.gw.test-stable.gatevn.example";
    }

    @Override
    public final HostPinning getCertPins() {
        return null;
    }

    @Override
    @NotNull
    public final String getPublicKey() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA51cCKfGOZfOYSSSBZIr7KD7RLImA/EJPDiSxqdiChUHe80ceGtNDV18fAaElV6sQf/SzgDW9OLr6MYzy2OdS8nTOvvwRmNMZAT3Mhve7VRV+zeJJjbeprsuswJ2Iko9YDeVSDB1Jot/HIJyMRxBN9VZU1C0tq05v8iD5wBvJdk5jJKIuoENTMD0SN1RfNd8SCqYzsgYOk/N37Eu+OSQj5zmgXN3q7Pqo0+v4avz383elFvvHUPvvzEMgxOcl+/hh2R5LSfYBoCaQet36QwbYU7CsDho9uwKwZgPwOe/WiRaQ1cF3lRrC0GXuE27Dnoib8vyocfh5LPjRPeOZqBJGewIDAQAB";
    }

    @Override
    @NotNull
    public final String getEnvName() {
        return "TEST-STABLE";
    }

    @Override
    public final int getType() {
        return 7;
    }
}
