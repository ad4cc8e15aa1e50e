/*
 * Supplies the fixed EnvironmentConfig settings for the test-stable subdomain. As in the other
 * environment classes, every method returns a literal or a freshly built object, so no state is
 * shared between calls.
 */
package com.ixbevo.network.gateway.environment.config.br;

import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class BrTestStableEnvironment implements EnvironmentConfig {
    @NotNull
    @Override
    public HostConfig getHostConfig() {
        // Lists only the three test-stable hosts, unlike the twenty in BrTestEnvironment and
        // BrUatEnvironment.
        return new HostConfig(CollectionsKt.listOf("api.gw.test-stable.gateway-south.example", "file.gw.test-stable.gateway-south.example", "wsa.spm.wallet.test-stable.gateway-south.example"));
    }

    @NotNull
    @Override
    public TreeMap<Integer, String> getEnvNames() {
        return EnvironmentTables.defaultEnvNames;
    }

    @Override
    public int getType() {
        // Type code 7 is the highest of the seven environments shown. Group 1001 is shared with
        // all of them except IdLiveEnvironment.
        return 7;
    }

    @Override
    public int getGroup() {
        return 1001;
    }

    @NotNull
    @Override
    public String getApiUrl() {
        return "https://api.gw.test-stable.gateway-south.example";
    }

    @NotNull
    @Override
    public String getWebUrl() {
        // The web URL and the API URL are the same here.
        return "https://api.gw.test-stable.gateway-south.example";
    }

    @NotNull
    @Override
    public String getPublicKey() {
        // The same key string as BrTestEnvironment and BrUatEnvironment.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAs+wLkxPr2kvf6DZRMJ9OUf3HUdax/wyRlTpyguDL9Begc18iG5DrbB+w3qvdoIfTe1w7J95aKy2BxxVMcjjNR9JOIvnuFj3CnILDPOOccJIgFR3ha+TfkIaJDx8Aoa9Tw53Nu50UQQ6dRPp+1hzL8tOiGkzQIlMNOf63t/8hQ2BUCuIzMzeRDnIDniBxlkYWW8wfBq0s7e8S6EZqrBpNC47JZ82nOJcV2KrkmtDqlXeJUxLs03nBe3vZ2XEURgyhCLuIFWEUJXKbc8SIfptLn2hyVlMxeGNqMAMHeSKQj49xnSXVUR7m0SHDAn5HDid7ly1u7WlMvg9aAmQ5w4klFwIDAQAB";
    }

    @NotNull
    @Override
    public String getEnvName() {
        // This name is upper case, while the other environments shown use mixed case.
        return "TEST-STABLE";
    }

    @Override
    public HostPinning getCertPins() {
        return null;
    }
}
