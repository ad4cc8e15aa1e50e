/*
 * Supplies the fixed EnvironmentConfig settings for the uat subdomain. Each method returns a
 * literal, the shared name table or a new HostConfig, so instances are stateless and
 * interchangeable. Only the type code, URLs and name separate this class from BrTestEnvironment.
 */
package com.ixbevo.network.gateway.environment.config.br;

import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class BrUatEnvironment implements EnvironmentConfig {
    @NotNull
    @Override
    public HostConfig getHostConfig() {
        // The same twenty hosts as BrTestEnvironment, so the allowed set covers test, uat, staging
        // and the bare domain rather than uat alone.
        return new HostConfig(CollectionsKt.listOf("api.gw.test.gateway-south.example", "file.gw.test.gateway-south.example", "wsa.spm.wallet.test.gateway-south.example", "api.gw.uat.gateway-south.example", "file.gw.uat.gateway-south.example", "wsa.spm.wallet.uat.gateway-south.example", "api.gw.staging.gateway-south.example", "file.gw.staging.gateway-south.example", "wsa.spm.wallet.staging.gateway-south.example", "api.gw.gateway-south.example", "file.gw.gateway-south.example", "wsa.spm.wallet.gateway-south.example", "gw0.wsa.pps.test.gateway-south.example", "gw0.wsa.pps.uat.gateway-south.example", "gw0.wsa.pps.staging.gateway-south.example", "gw0.wsa.pps.gateway-south.example", "gw1.wsa.pps.test.gateway-south.example", "gw1.wsa.pps.uat.gateway-south.example", "gw1.wsa.pps.staging.gateway-south.example", "gw1.wsa.pps.gateway-south.example"));
    }

    @NotNull
    @Override
    public TreeMap<Integer, String> getEnvNames() {
        // Returns the shared static table without a copy, so changing it alters what every
        // environment using defaultEnvNames reports.
        return EnvironmentTables.defaultEnvNames;
    }

    @Override
    public int getType() {
        // Type code 5, which no other environment shown uses.
        return 5;
    }

    @Override
    public int getGroup() {
        return 1001;
    }

    @NotNull
    @Override
    public String getApiUrl() {
        return "https://api.gw.uat.gateway-south.example";
    }

    @NotNull
    @Override
    public String getWebUrl() {
        // The web URL equals the API URL; both are on the uat subdomain.
        return "https://api.gw.uat.gateway-south.example";
    }

    @NotNull
    @Override
    public String getPublicKey() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAs+wLkxPr2kvf6DZRMJ9OUf3HUdax/wyRlTpyguDL9Begc18iG5DrbB+w3qvdoIfTe1w7J95aKy2BxxVMcjjNR9JOIvnuFj3CnILDPOOccJIgFR3ha+TfkIaJDx8Aoa9Tw53Nu50UQQ6dRPp+1hzL8tOiGkzQIlMNOf63t/8hQ2BUCuIzMzeRDnIDniBxlkYWW8wfBq0s7e8S6EZqrBpNC47JZ82nOJcV2KrkmtDqlXeJUxLs03nBe3vZ2XEURgyhCLuIFWEUJXKbc8SIfptLn2hyVlMxeGNqMAMHeSKQj49xnSXVUR7m0SHDAn5HDid7ly1u7WlMvg9aAmQ5w4klFwIDAQAB";
    }

    @NotNull
    @Override
    public String getEnvName() {
        return "UAT";
    }

    @Override
    public HostPinning getCertPins() {
        // Returns null instead of a HostPinning; of the environments shown, only IdLiveEnvironment
        // builds one.
        return null;
    }
}
