/*
 * Supplies the fixed EnvironmentConfig settings for the east live-staging environment. It matches
 * IdStagingEnvironment in hosts, name table, group, web URL, key and null pins, and differs only
 * in type code, API URL and name. Each method returns a literal or a newly built object.
 */
package com.ixbevo.network.gateway.environment.config.id;

import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class IdLiveStagingEnvironment implements EnvironmentConfig {
    @NotNull
    @Override
    public HostConfig getHostConfig() {
        // The same twenty-host list as IdDevEnvironment and IdStagingEnvironment. It covers test,
        // uat, staging and bare gateway-east hosts, plus the relay-east gw0 and gw1 hosts.
        return new HostConfig(CollectionsKt.listOf("api.gw.test.gateway-east.example", "file.gw.test.gateway-east.example", "wsa.spm.test.wallet.gateway-east.example", "api.gw.uat.gateway-east.example", "file.gw.uat.gateway-east.example", "wsa.spm.uat.wallet.gateway-east.example", "api.gw.staging.gateway-east.example", "file.gw.staging.gateway-east.example", "wsa.spm.staging.wallet.gateway-east.example", "api.gw.gateway-east.example", "file.gw.gateway-east.example", "wsa.spm.wallet.gateway-east.example", "gw0.wsa.pps.test.relay-east.example", "gw0.wsa.pps.uat.relay-east.example", "gw0.wsa.pps.staging.relay-east.example", "gw0.wsa.pps.relay-east.example", "gw1.wsa.pps.test.relay-east.example", "gw1.wsa.pps.uat.relay-east.example", "gw1.wsa.pps.staging.relay-east.example", "gw1.wsa.pps.relay-east.example"));
    }

    @NotNull
    @Override
    public TreeMap<Integer, String> getEnvNames() {
        // Returns the shared static table, not a copy, so edits made through it affect the other
        // environments too.
        return EnvironmentTables.defaultEnvNames;
    }

    @Override
    public int getGroup() {
        return 1001;
    }

    @Override
    public int getType() {
        // Type code 3, which no other environment shown uses.
        return 3;
    }

    @NotNull
    @Override
    public String getApiUrl() {
        // The API host is the livestaging one on gateway-north, while the web URL points at the
        // east staging API host.
        return "https://api.livestaging.gateway-north.example";
    }

    @NotNull
    @Override
    public String getWebUrl() {
        return "https://api.gw.staging.gateway-east.example";
    }

    @NotNull
    @Override
    public String getPublicKey() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuTVXRmFzEMXqcLp/qDnDLJHCPv2Z2XvX1ikg9KGlnXTvtyARTv4/3mABIMzxAOwn8j6w+3icsW3gmHj53GvUiVudcHhzy4iM2cf1I6YYwJfw49aK07uASGonW65RXXj79bua0eHx9tjcJtWMry4vMILFLPYD3K4cLU2ymXCDxa2wKmwra1sIgPGRys2gNarhWWBhT9WYjdkLTZqlx1CAmW8ex3mUZjDlb9nRdSmb69fwr10WQ2rr6pN2JWhOXG7VC08wMComXvIhnFskp4D38JcIVsvlvl0exrSz87HQT2uh8T+Eqecbhp3oYTtBxfaMGygp58hDc8sksFlBKgDV3wIDAQAB";
    }

    @NotNull
    @Override
    public String getEnvName() {
        return "Live Staging";
    }

    @Override
    public HostPinning getCertPins() {
        return null;
    }
}
