/*
 * Supplies one gateway environment's fixed settings through EnvironmentConfig: reachable hosts, a
 * name table, type and group codes, API and web base URLs, a public key string and certificate
 * pins. Each method returns a constant or builds a fresh object from literals, so the class holds
 * no state and its methods may be called in any order.
 */
package com.ixbevo.network.gateway.environment.config.br;

import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class BrTestEnvironment implements EnvironmentConfig {
    @NotNull
    @Override
    public HostConfig getHostConfig() {
        // Lists twenty hosts: api, file and wsa.spm.wallet for the test, uat and staging
        // subdomains and the bare domain, then gw0 and gw1 wsa.pps hosts for those same four. A
        // new HostConfig and list are built on each call.
        return new HostConfig(CollectionsKt.listOf("api.gw.test.gateway-south.example", "file.gw.test.gateway-south.example", "wsa.spm.wallet.test.gateway-south.example", "api.gw.uat.gateway-south.example", "file.gw.uat.gateway-south.example", "wsa.spm.wallet.uat.gateway-south.example", "api.gw.staging.gateway-south.example", "file.gw.staging.gateway-south.example", "wsa.spm.wallet.staging.gateway-south.example", "api.gw.gateway-south.example", "file.gw.gateway-south.example", "wsa.spm.wallet.gateway-south.example", "gw0.wsa.pps.test.gateway-south.example", "gw0.wsa.pps.uat.gateway-south.example", "gw0.wsa.pps.staging.gateway-south.example", "gw0.wsa.pps.gateway-south.example", "gw1.wsa.pps.test.gateway-south.example", "gw1.wsa.pps.uat.gateway-south.example", "gw1.wsa.pps.staging.gateway-south.example", "gw1.wsa.pps.gateway-south.example"));
    }

    @NotNull
    @Override
    public TreeMap<Integer, String> getEnvNames() {
        // Returns the shared static TreeMap itself, not a copy, so any change a caller makes to it
        // is seen by every environment that returns it.
        return EnvironmentTables.defaultEnvNames;
    }

    @Override
    public int getType() {
        // Each of the seven environments shown uses a different type code, from 1 to 7.
        return 1;
    }

    @Override
    public int getGroup() {
        return 1001;
    }

    @NotNull
    @Override
    public String getApiUrl() {
        return "https://api.gw.test.gateway-south.example";
    }

    @NotNull
    @Override
    public String getWebUrl() {
        return "https://api.gw.test.gateway-south.example";
    }

    @NotNull
    @Override
    public String getPublicKey() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAs+wLkxPr2kvf6DZRMJ9OUf3HUdax/wyRlTpyguDL9Begc18iG5DrbB+w3qvdoIfTe1w7J95aKy2BxxVMcjjNR9JOIvnuFj3CnILDPOOccJIgFR3ha+TfkIaJDx8Aoa9Tw53Nu50UQQ6dRPp+1hzL8tOiGkzQIlMNOf63t/8hQ2BUCuIzMzeRDnIDniBxlkYWW8wfBq0s7e8S6EZqrBpNC47JZ82nOJcV2KrkmtDqlXeJUxLs03nBe3vZ2XEURgyhCLuIFWEUJXKbc8SIfptLn2hyVlMxeGNqMAMHeSKQj49xnSXVUR7m0SHDAn5HDid7ly1u7WlMvg9aAmQ5w4klFwIDAQAB";
    }

    @NotNull
    @Override
    public String getEnvName() {
        return "Test";
    }

    @Override
    public HostPinning getCertPins() {
        return null;
    }
}
