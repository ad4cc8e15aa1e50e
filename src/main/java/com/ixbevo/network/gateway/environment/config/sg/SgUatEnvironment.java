/*
 * Supplies the fixed settings of the environment named "UAT" through EnvironmentConfig. Each
 * getter returns a literal or a newly built object, so the class holds no state and can be queried
 * in any order. Its host list, name table, group, pins and key match SgTestEnvironment; only the
 * two URLs, the name and the type differ.
 */
package com.ixbevo.network.gateway.environment.config.sg;

import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class SgUatEnvironment implements EnvironmentConfig {
    @Override
    @NotNull
    public final HostConfig getHostConfig() {
        // Builds a new HostConfig per call from the same 20 names as SgTestEnvironment: test, uat,
        // staging and stageless gatesg hosts, plus gw0 and gw1 paysg hosts, so both lists need the
        // same edits.
        return new HostConfig(CollectionsKt.listOf("api.gw.test.gatesg.example", "file.gw.test.gatesg.example", "wsa.spm.test.wallet.gatesg.example", "api.gw.uat.gatesg.example", "file.gw.uat.gatesg.example", "wsa.spm.uat.wallet.gatesg.example", "api.gw.staging.gatesg.example", "file.gw.staging.gatesg.example", "wsa.spm.staging.wallet.gatesg.example", "api.gw.gatesg.example", "file.gw.gatesg.example", "wsa.spm.wallet.gatesg.example", "gw0.wsa.pps.test.paysg.example", "gw0.wsa.pps.uat.paysg.example", "gw0.wsa.pps.staging.paysg.example", "gw0.wsa.pps.paysg.example", "gw1.wsa.pps.test.paysg.example", "gw1.wsa.pps.uat.paysg.example", "gw1.wsa.pps.staging.paysg.example", "gw1.wsa.pps.paysg.example"));
    }

    @Override
    @NotNull
    public final TreeMap<Integer, String> getEnvNames() {
        // Returns the shared static sgEnvNames map, not a copy, so writes through it reach every
        // sg class.
        return EnvironmentTables.sgEnvNames;
    }

    @Override
    public final int getGroup() {
        // All three sg classes report group 1001.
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
        // The web URL host, api.gw.uat.gatesg.example, is one of the names built in getHostConfig.
        return "https://api.gw.uat.gatesg.example";
    }

    @Override
    public final HostPinning getCertPins() {
        // No HostPinning is given; a null result is possible because the method has no @NotNull.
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
        // Type 5 is unique among the shown classes.
        return 5;
    }
}
