/*
 * Supplies the fixed settings of the environment named "Dev" through EnvironmentConfig. Each
 * getter returns a literal or a new object, so there is no shared mutable state apart from the
 * name table and no required call order. Its host list, name table, group, pins and key match
 * ThLiveStagingEnvironment and ThStagingEnvironment.
 */
package com.ixbevo.network.gateway.environment.config.th;

import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ThDevEnvironment implements EnvironmentConfig {
    @Override
    @NotNull
    public final HostConfig getHostConfig() {
        // Builds a new HostConfig per call from 15 names: api, file and wallet gateth hosts for
        // test, uat and staging, plus gw0 and gw1 payth hosts for those stages. It has no hosts
        // without a stage, and the list is repeated verbatim in ThLiveStagingEnvironment and
        // ThStagingEnvironment.
        return new HostConfig(CollectionsKt.listOf("api.gw.test.gateth.example", "file.gw.test.gateth.example", "wsa.spm.test.wallet.gateth.example", "api.gw.uat.gateth.example", "file.gw.uat.gateth.example", "wsa.spm.uat.wallet.gateth.example", "api.gw.staging.gateth.example", "file.gw.staging.gateth.example", "wsa.spm.staging.wallet.gateth.example", "gw0.wsa.pps.test.payth.example", "gw0.wsa.pps.uat.payth.example", "gw0.wsa.pps.staging.payth.example", "gw1.wsa.pps.test.payth.example", "gw1.wsa.pps.uat.payth.example", "gw1.wsa.pps.staging.payth.example"));
    }

    @Override
    @NotNull
    public final TreeMap<Integer, String> getEnvNames() {
        // Returns the static thEnvNames object, shared with two other th classes;
        // ThLiveEnvironment uses thLiveEnvNames instead.
        return EnvironmentTables.thEnvNames;
    }

    @Override
    public final int getGroup() {
        return 1001;
    }

    @Override
    @NotNull
    public final String getApiUrl() {
        return "https://api-dev.test.gateth.example";
    }

    @Override
    @NotNull
    public final String getWebUrl() {
        return "https://api.gw-dev.test.gateth.example";
    }

    @Override
    public final HostPinning getCertPins() {
        // Returns null, so callers must handle a missing HostPinning.
        return null;
    }

    @Override
    @NotNull
    public final String getPublicKey() {
        // The same key as ThLiveStagingEnvironment and ThStagingEnvironment, and a different one
        // from ThLiveEnvironment.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxGhnX0MR5+cLoI7uxjSa9h5X9ohenN5MRvrKjlj73riW53T+r9RvdEZZgRls1ei77zk7NNDMlQ7V4AAdr6AGqYRrtiKG6rmQybG0pHLiCAbGbnwvlKy+rGMDoEKd/OFaqIW2I+n1MWmQVVXRpq2cCLNnrWqoKvTJ5fBNgbaKbWpvQEn3FXgsyZUe0qyYowiIVIu1ifzErb/30fy1AfBIRtmhoslcGeKwDxw2ttryeztolr/4IvMJOdvUyX8Wc13Nlwr7dYKP8/+1FExvr5uUbdSEOoepHVNFYqiRwSBwPklX7FJP3uXabJWvL7afWE4U1VYfr6ELbW4NhxInFO14YwIDAQAB";
    }

    @Override
    @NotNull
    public final String getEnvName() {
        return "Dev";
    }

    @Override
    public final int getType() {
        // Type 2 is used by no other shown class.
        return 2;
    }
}
