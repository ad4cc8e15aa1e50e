/*
 * Supplies the fixed settings of the environment named "Test" through the EnvironmentConfig
 * interface: allowed hosts, the name table, group, API and web base URLs, certificate pins, public
 * key, display name and type number. Every getter returns a literal or a newly built object, so
 * the class keeps no state and its methods can be called in any order.
 */
package com.ixbevo.network.gateway.environment.config.sg;

import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class SgTestEnvironment implements EnvironmentConfig {
    @Override
    @NotNull
    public final HostConfig getHostConfig() {
        // Builds a new HostConfig on every call from 20 names: api, file and wallet hosts under
        // gatesg for test, uat, staging and the form without a stage, then gw0 and gw1 hosts under
        // paysg for the same four. SgUatEnvironment carries the identical list, so editing one
        // leaves the two different.
        return new HostConfig(CollectionsKt.listOf("api.gw.test.gatesg.example", "file.gw.test.gatesg.example", "wsa.spm.test.wallet.gatesg.example", "api.gw.uat.gatesg.example", "file.gw.uat.gatesg.example", "wsa.spm.uat.wallet.gatesg.example", "api.gw.staging.gatesg.example", "file.gw.staging.gatesg.example", "wsa.spm.staging.wallet.gatesg.example", "api.gw.gatesg.example", "file.gw.gatesg.example", "wsa.spm.wallet.gatesg.example", "gw0.wsa.pps.test.paysg.example", "gw0.wsa.pps.uat.paysg.example", "gw0.wsa.pps.staging.paysg.example", "gw0.wsa.pps.paysg.example", "gw1.wsa.pps.test.paysg.example", "gw1.wsa.pps.uat.paysg.example", "gw1.wsa.pps.staging.paysg.example", "gw1.wsa.pps.paysg.example"));
    }

    @Override
    @NotNull
    public final TreeMap<Integer, String> getEnvNames() {
        // Hands back the static EnvironmentTables.sgEnvNames object itself, which all three sg
        // classes share; an entry a caller adds is seen through each of them.
        return EnvironmentTables.sgEnvNames;
    }

    @Override
    public final int getGroup() {
        return 1001;
    }

    @Override
    @NotNull
    public final String getApiUrl() {
        return "https://api-app.gw.test.gatesg.example";
    }

    @Override
    @NotNull
    public final String getWebUrl() {
        return "https://api.gw.test.gatesg.example";
    }

    @Override
    public final HostPinning getCertPins() {
        // No pins are supplied, and the method has no @NotNull, so a caller has to handle a null
        // result.
        return null;
    }

    @Override
    @NotNull
    public final String getPublicKey() {
        // The same key string is returned by all three sg classes.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA51cCKfGOZfOYSSSBZIr7KD7RLImA/EJPDiSxqdiChUHe80ceGtNDV18fAaElV6sQf/SzgDW9OLr6MYzy2OdS8nTOvvwRmNMZAT3Mhve7VRV+zeJJjbeprsuswJ2Iko9YDeVSDB1Jot/HIJyMRxBN9VZU1C0tq05v8iD5wBvJdk5jJKIuoENTMD0SN1RfNd8SCqYzsgYOk/N37Eu+OSQj5zmgXN3q7Pqo0+v4avz383elFvvHUPvvzEMgxOcl+/hh2R5LSfYBoCaQet36QwbYU7CsDho9uwKwZgPwOe/WiRaQ1cF3lRrC0GXuE27Dnoib8vyocfh5LPjRPeOZqBJGewIDAQAB";
    }

    @Override
    @NotNull
    public final String getEnvName() {
        return "Test";
    }

    @Override
    public final int getType() {
        // Among the shown classes the type values run 1 to 7, each used once.
        return 1;
    }
}
