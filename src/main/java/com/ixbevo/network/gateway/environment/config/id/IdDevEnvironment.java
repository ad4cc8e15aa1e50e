/*
 * Supplies the fixed EnvironmentConfig settings for the Dev environment of the east gateway.
 * Methods return literals, the shared name table or a freshly built HostConfig, so nothing but
 * that table is shared between calls.
 */
package com.ixbevo.network.gateway.environment.config.id;

import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class IdDevEnvironment implements EnvironmentConfig {
    @NotNull
    @Override
    public HostConfig getHostConfig() {
        // Lists twenty hosts: api, file and wsa.spm wallet names for test, uat, staging and the
        // bare gateway-east domain, with the environment label placed after wsa.spm. Then come gw0
        // and gw1 wsa.pps hosts on relay-east for the same four. The list is identical to those in
        // the staging and live-staging classes.
        return new HostConfig(CollectionsKt.listOf("api.gw.test.gateway-east.example", "file.gw.test.gateway-east.example", "wsa.spm.test.wallet.gateway-east.example", "api.gw.uat.gateway-east.example", "file.gw.uat.gateway-east.example", "wsa.spm.uat.wallet.gateway-east.example", "api.gw.staging.gateway-east.example", "file.gw.staging.gateway-east.example", "wsa.spm.staging.wallet.gateway-east.example", "api.gw.gateway-east.example", "file.gw.gateway-east.example", "wsa.spm.wallet.gateway-east.example", "gw0.wsa.pps.test.relay-east.example", "gw0.wsa.pps.uat.relay-east.example", "gw0.wsa.pps.staging.relay-east.example", "gw0.wsa.pps.relay-east.example", "gw1.wsa.pps.test.relay-east.example", "gw1.wsa.pps.uat.relay-east.example", "gw1.wsa.pps.staging.relay-east.example", "gw1.wsa.pps.relay-east.example"));
    }

    @NotNull
    @Override
    public TreeMap<Integer, String> getEnvNames() {
        return EnvironmentTables.defaultEnvNames;
    }

    @Override
    public int getType() {
        // Type code 2, which is unique among the seven environments shown.
        return 2;
    }

    @Override
    public int getGroup() {
        return 1001;
    }

    @NotNull
    @Override
    public String getApiUrl() {
        // API calls go to a gateway-north host, while the web URL below uses the gateway-east test
        // API host.
        return "https://api-dev.test.gateway-north.example";
    }

    @NotNull
    @Override
    public String getWebUrl() {
        return "https://api.gw.test.gateway-east.example";
    }

    @NotNull
    @Override
    public String getPublicKey() {
        // The same key string as IdLiveStagingEnvironment and IdStagingEnvironment.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuTVXRmFzEMXqcLp/qDnDLJHCPv2Z2XvX1ikg9KGlnXTvtyARTv4/3mABIMzxAOwn8j6w+3icsW3gmHj53GvUiVudcHhzy4iM2cf1I6YYwJfw49aK07uASGonW65RXXj79bua0eHx9tjcJtWMry4vMILFLPYD3K4cLU2ymXCDxa2wKmwra1sIgPGRys2gNarhWWBhT9WYjdkLTZqlx1CAmW8ex3mUZjDlb9nRdSmb69fwr10WQ2rr6pN2JWhOXG7VC08wMComXvIhnFskp4D38JcIVsvlvl0exrSz87HQT2uh8T+Eqecbhp3oYTtBxfaMGygp58hDc8sksFlBKgDV3wIDAQAB";
    }

    @NotNull
    @Override
    public String getEnvName() {
        return "Dev";
    }

    @Override
    public HostPinning getCertPins() {
        return null;
    }
}
