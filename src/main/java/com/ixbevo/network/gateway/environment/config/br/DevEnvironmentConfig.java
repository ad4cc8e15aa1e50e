/*
 * Fixed settings for the environment registered under type 2. It uses one address for both the API
 * and web URL, a public key string, group 1001, the shared test name table, a 20-host list and no
 * certificate pins.
 */
package com.ixbevo.network.gateway.environment.config.br;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class DevEnvironmentConfig implements EnvironmentConfig {
    @Override
    @NotNull
    public final String getApiUrl() {
        return "https://api.gw.dev.paygate.example";
    }

    @Override
    @NotNull
    public final String getWebUrl() {
        return "https://api.gw.dev.paygate.example";
    }

    @Override
    @NotNull
    public final String getPublicKey() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAs+wLkxPr2kvf6DZRMJ9OUf3HUdax/wyRlTpyguDL9Begc18iG5DrbB+w3qvdoIfTe1w7J95aKy2BxxVMcjjNR9JOIvnuFj3CnILDPOOccJIgFR3ha+TfkIaJDx8Aoa9Tw53Nu50UQQ6dRPp+1hzL8tOiGkzQIlMNOf63t/8hQ2BUCuIzMzeRDnIDniBxlkYWW8wfBq0s7e8S6EZqrBpNC47JZ82nOJcV2KrkmtDqlXeJUxLs03nBe3vZ2XEURgyhCLuIFWEUJXKbc8SIfptLn2hyVlMxeGNqMAMHeSKQj49xnSXVUR7m0SHDAn5HDid7ly1u7WlMvg9aAmQ5w4klFwIDAQAB";
    }

    @Override
    public final int getType() {
        // EnvironmentRegistry stores the built Environment under this value, so select(2) picks
        // this config.
        return 2;
    }

    @Override
    @NotNull
    public final String getEnvName() {
        return "Dev";
    }

    @Override
    @NotNull
    public final TreeMap<Integer, String> getEnvNames() {
        // Returns the shared table field itself, the same object LiveStaging and Staging return;
        // no copy is made here.
        return EnvironmentTables.INSTANCE.TEST_ENV_NAMES;
    }

    @Override
    @NotNull
    public final HostConfig getHostConfig() {
        // A new HostConfig is built on each call over 20 hosts. These are the api, file and wallet
        // hosts for test, uat, staging and the unsuffixed domain, plus gw0 and gw1 hosts for each
        // of those four.
        return new HostConfig(CollectionsKt.listOf("api.gw.test.paygate.example", "file.gw.test.paygate.example", "wsa.spm.wallet.test.paygate.example", "api.gw.uat.paygate.example", "file.gw.uat.paygate.example", "wsa.spm.wallet.uat.paygate.example", "api.gw.staging.paygate.example", "file.gw.staging.paygate.example", "wsa.spm.wallet.staging.paygate.example", "api.gw.paygate.example", "file.gw.paygate.example", "wsa.spm.wallet.paygate.example", "gw0.wsa.pps.test.paygate.example", "gw0.wsa.pps.uat.paygate.example", "gw0.wsa.pps.staging.paygate.example", "gw0.wsa.pps.paygate.example", "gw1.wsa.pps.test.paygate.example", "gw1.wsa.pps.uat.paygate.example", "gw1.wsa.pps.staging.paygate.example", "gw1.wsa.pps.paygate.example"));
    }

    @Override
    public final HostPinning getCertPins() {
        // This null passes through register into the Environment's certPins.
        return null;
    }

    @Override
    public final int getGroup() {
        return 1001;
    }
}
