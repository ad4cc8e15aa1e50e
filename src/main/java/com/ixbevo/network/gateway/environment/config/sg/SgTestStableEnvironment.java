/*
 * Supplies the fixed settings of the environment named "TEST-STABLE" through EnvironmentConfig.
 * Each getter returns a literal or a newly built object, so no state is kept and call order does
 * not matter. Apart from its hosts, URLs, name and type, it returns the same values as the other
 * sg classes.
 */
package com.ixbevo.network.gateway.environment.config.sg;

import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class SgTestStableEnvironment implements EnvironmentConfig {
    @Override
    @NotNull
    public final HostConfig getHostConfig() {
        // Lists only three test-stable hosts, with no paysg entries, unlike the 20-name lists in
        // SgTestEnvironment and SgUatEnvironment.
        return new HostConfig(CollectionsKt.listOf("api.gw.test-stable.gatesg.example", "file.gw.test-stable.gatesg.example", "wsa.spm.test-stable.wallet.gatesg.example"));
    }

    @Override
    @NotNull
    public final TreeMap<Integer, String> getEnvNames() {
        // Returns the shared sgEnvNames object, so changes made through it show up in the other sg
        // classes.
        return EnvironmentTables.sgEnvNames;
    }

    @Override
    public final int getGroup() {
        return 1001;
    }

    @Override
    @NotNull
    public final String getApiUrl() {
        // Here the API and web base URLs are the same string, and its host is one of the names in
        // getHostConfig.
        return "https://api.gw.test-stable.gatesg.example";
    }

    @Override
    @NotNull
    public final String getWebUrl() {
        return "https://api.gw.test-stable.gatesg.example";
    }

    @Override
    public final HostPinning getCertPins() {
        // Returns null, so callers must handle a missing HostPinning.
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
        // Type 7 is not used by any other shown class.
        return 7;
    }
}
