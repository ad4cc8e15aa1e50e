package com.ixbevo.network.gateway.environment.config.th;

import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Thailand UAT environment, with the hosts, group, type and name table of the other regions' UAT
 * environments. Its public key is that of the environment it was laid out from, as no other is known.
 */
public final class ThUatEnvironment implements EnvironmentConfig {
    @Override
    @NotNull
    public final HostConfig getHostConfig() {
        return new HostConfig(CollectionsKt.listOf("api.gw.test.gateth.example", "file.gw.test.gateth.example", "wsa.spm.test.wallet.gateth.example", "api.gw.uat.gateth.example", "file.gw.uat.gateth.example", "wsa.spm.uat.wallet.gateth.example", "api.gw.staging.gateth.example", "file.gw.staging.gateth.example", "wsa.spm.staging.wallet.gateth.example", "api.gw.gateth.example", "file.gw.gateth.example", "wsa.spm.wallet.gateth.example", "gw0.wsa.pps.test.payth.example", "gw0.wsa.pps.uat.payth.example", "gw0.wsa.pps.staging.payth.example", "gw0.wsa.pps.payth.example", "gw1.wsa.pps.test.payth.example", "gw1.wsa.pps.uat.payth.example", "gw1.wsa.pps.staging.payth.example", "gw1.wsa.pps.payth.example"));
    }

    @Override
    @NotNull
    public final TreeMap<Integer, String> getEnvNames() {
        return EnvironmentTables.thEnvNames;
    }

    @Override
    public final int getGroup() {
        return 1001;
    }

    @Override
    @NotNull
    public final String getApiUrl() {
        return "https://api.uat.gateth.example";
    }

    @Override
    @NotNull
    public final String getWebUrl() {
        return "https://api.gw.uat.gateth.example";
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
