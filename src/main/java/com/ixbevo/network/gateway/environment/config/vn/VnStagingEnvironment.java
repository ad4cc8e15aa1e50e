package com.ixbevo.network.gateway.environment.config.vn;

import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Vietnam staging environment, with the hosts, group, type and name table of the other regions' staging
 * environments. Its public key is that of the environment it was laid out from, as no other is known.
 */
public final class VnStagingEnvironment implements EnvironmentConfig {
    @Override
    @NotNull
    public final HostConfig getHostConfig() {
        return new HostConfig(CollectionsKt.listOf("api.gw.test.gatevn.example", "file.gw.test.gatevn.example", "wsa.spm.test.wallet.gatevn.example", "api.gw.uat.gatevn.example", "file.gw.uat.gatevn.example", "wsa.spm.uat.wallet.gatevn.example", "api.gw.staging.gatevn.example", "file.gw.staging.gatevn.example", "wsa.spm.staging.wallet.gatevn.example", "gw0.wsa.pps.test.payvn.example", "gw0.wsa.pps.uat.payvn.example", "gw0.wsa.pps.staging.payvn.example", "gw1.wsa.pps.test.payvn.example", "gw1.wsa.pps.uat.payvn.example", "gw1.wsa.pps.staging.payvn.example"));
    }

    @Override
    @NotNull
    public final TreeMap<Integer, String> getEnvNames() {
        return EnvironmentTables.TEST_ENV_NAMES;
    }

    @Override
    public final int getGroup() {
        return 1001;
    }

    @Override
    @NotNull
    public final String getApiUrl() {
        return "https://apiv2.staging.gatevn.example";
    }

    @Override
    @NotNull
    public final String getWebUrl() {
        return "https://api.gw.staging.gatevn.example";
    }

    @Override
    public final HostPinning getCertPins() {
        return null;
    }

    @Override
    @NotNull
    public final String getPublicKey() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxGhnX0MR5+cLoI7uxjSa9h5X9ohenN5MRvrKjlj73riW53T+r9RvdEZZgRls1ei77zk7NNDMlQ7V4AAdr6AGqYRrtiKG6rmQybG0pHLiCAbGbnwvlKy+rGMDoEKd/OFaqIW2I+n1MWmQVVXRpq2cCLNnrWqoKvTJ5fBNgbaKbWpvQEn3FXgsyZUe0qyYowiIVIu1ifzErb/30fy1AfBIRtmhoslcGeKwDxw2ttryeztolr/4IvMJOdvUyX8Wc13Nlwr7dYKP8/+1FExvr5uUbdSEOoepHVNFYqiRwSBwPklX7FJP3uXabJWvL7afWE4U1VYfr6ELbW4NhxInFO14YwIDAQAB";
    }

    @Override
    @NotNull
    public final String getEnvName() {
        return "Staging";
    }

    @Override
    public final int getType() {
        return 6;
    }
}
