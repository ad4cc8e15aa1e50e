/*
 * Fixed settings for the environment registered under type 4 and group 1000. It uses one address
 * for both the API and web URL, its own public key string, the live name table, a five-host list
 * and one certificate pinning rule.
 */
package com.ixbevo.network.gateway.environment.config.br;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinRule;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class LiveEnvironmentConfig implements EnvironmentConfig {
    @Override
    @NotNull
    public final String getApiUrl() {
        return "https://api.gw.paygate.example";
    }

    @Override
    @NotNull
    public final String getWebUrl() {
        return "https://api.gw.paygate.example";
    }

    @Override
    @NotNull
    public final String getPublicKey() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtGd8Bj6k8SCwdHQnmTQZOAub4Zgyj14qoflKEtwfczVPNI1DvuyesPct9hF7hfdEv/tkO9PaZYbz9LoT9a/k4AIIe2ekcTfagFvxr7WXFw2kZB7jl0YYZ1p28J/SiK8X/8YXR9MnUlGOxNvv59EOn0aoA/QQRV6nK8HC/4dd6Ad8autnneR/eBYW+YpKk0bpQ5cYvlONUC+NuTDgJeTJN0QdTU6CsK+2R75I3BisdhMtqBgSrws+9otWRucy3MZNo92OqjUHQbN2sDFBy6dNfEPRYCLsHAGELUhbltMuBgPKK9/aFl5msxxpr3tSG8UOzeiLGNG0WjW90QrbSbTVSwIDAQAB";
    }

    @Override
    public final int getType() {
        return 4;
    }

    @Override
    @NotNull
    public final String getEnvName() {
        return "Live";
    }

    @Override
    @NotNull
    public final TreeMap<Integer, String> getEnvNames() {
        // Only this config returns LIVE_ENV_NAMES; Dev, LiveStaging and Staging return
        // TEST_ENV_NAMES.
        return EnvironmentTables.INSTANCE.LIVE_ENV_NAMES;
    }

    @Override
    @NotNull
    public final HostConfig getHostConfig() {
        // Five hosts, all under the unsuffixed domain: api, file, wallet, gw0 and gw1. A new
        // HostConfig is built on each call.
        return new HostConfig(CollectionsKt.listOf("api.gw.paygate.example", "file.gw.paygate.example", "wsa.spm.wallet.paygate.example", "gw0.wsa.pps.paygate.example", "gw1.wsa.pps.paygate.example"));
    }

    @Override
    public final HostPinning getCertPins() {
        // One HostPinRule ties four hostnames to eight base64 pin strings; two of those hostnames
        // are not in the host list above. A new HostPinning is built on each call.
        return new HostPinning(CollectionsKt.listOf(new HostPinRule(CollectionsKt.listOf("api.gw.paygate.example", "wsa.spm.market.example", "wsa.spm.wallet.paygate.example", "api.gw.market.example"), CollectionsKt.listOf("Htl9FY5/D/Lsq90gXbj1iw/IUlXGUVXZ92chy7nh034=", "JdFERRONSeokpPRwHKoZgZPPGO+7YwoMHGHoe1BAq3c=", "aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4=", "R2gL54fVuTlukHRzmR8TMd8VosyU6mCk6DvcGcrC/eQ=", "K7rZOrXHknnsEhUH8nLL4MZkejquUuIvOIr6tCa0rbo=", "C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=", "nlrehDVa3EaXHX41/6llh96i6A2rMv9rKsvnvEGR8mI=", "rRg5N0NJzh5KvJNBED1NQlGc5Fr/HJjciYkUmw3e9Cc="))));
    }

    @Override
    public final int getGroup() {
        // Group 1000 is the only value here that differs from the 1001 used by the other three
        // configs.
        return 1000;
    }
}
