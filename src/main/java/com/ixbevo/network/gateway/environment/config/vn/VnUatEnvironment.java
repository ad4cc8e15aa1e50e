package com.ixbevo.network.gateway.environment.config.vn;

import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Vietnam UAT environment, with the hosts, group, type and name table of the other regions' UAT
 * environments. Its public key is that of the environment it was laid out from, as no other is known.
 */
public final class VnUatEnvironment implements EnvironmentConfig {
    @Override
    @NotNull
    public final HostConfig getHostConfig() {
        return new HostConfig(CollectionsKt.listOf("api.gw.test.gatevn.example", "file.gw.test.gatevn.example", "wsa.spm.test.wallet.gatevn.example", "api.gw.uat.gatevn.example", "file.gw.uat.gatevn.example", "wsa.spm.uat.wallet.gatevn.example", "api.gw.staging.gatevn.example", "file.gw.staging.gatevn.example", "wsa.spm.staging.wallet.gatevn.example", "api.gw.gatevn.example", "file.gw.gatevn.example", "wsa.spm.wallet.gatevn.example", "gw0.wsa.pps.test.payvn.example", "gw0.wsa.pps.uat.payvn.example", "gw0.wsa.pps.staging.payvn.example", "gw0.wsa.pps.payvn.example", "gw1.wsa.pps.test.payvn.example", "gw1.wsa.pps.uat.payvn.example", "gw1.wsa.pps.staging.payvn.example", "gw1.wsa.pps.payvn.example"));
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
        return "https://api.uat.gatevn.example";
    }

    @Override
    @NotNull
    public final String getWebUrl() {
        return "https://api.gw.uat.gatevn.example";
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
        return "UAT";
    }

    @Override
    public final int getType() {
        return 5;
    }
}
