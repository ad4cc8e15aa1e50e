/*
 * Supplies the fixed EnvironmentConfig settings for the live east environment. Of the environments
 * shown, it is the only one that builds certificate pins, uses idEnvNames or has group code 1000.
 * Each call builds new lists and objects from literals, so no state is kept.
 */
package com.ixbevo.network.gateway.environment.config.id;

import java.util.List;
import java.util.TreeMap;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.config.HostPinRule;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.EnvironmentTables;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class IdLiveEnvironment implements EnvironmentConfig {
    @NotNull
    @Override
    public HostConfig getHostConfig() {
        // Lists only the five bare-domain hosts: api, file and wsa.spm.wallet on gateway-east,
        // plus the gw0 and gw1 wsa.pps relays.
        return new HostConfig(CollectionsKt.listOf("api.gw.gateway-east.example", "file.gw.gateway-east.example", "wsa.spm.wallet.gateway-east.example", "gw0.wsa.pps.relay-east.example", "gw1.wsa.pps.relay-east.example"));
    }

    @NotNull
    @Override
    public TreeMap<Integer, String> getEnvNames() {
        return EnvironmentTables.idEnvNames;
    }

    @Override
    public HostPinning getCertPins() {
        // The pinned hosts differ from the getHostConfig list: file.gw and both relays are left
        // out, and wsa.spm.market-east.example is added.
        List<String> hostList = CollectionsKt.listOf("api.gw.gateway-east.example", "wsa.spm.market-east.example", "wsa.spm.wallet.gateway-east.example");
        List<String> keys = CollectionsKt.listOf("ffSf6m2ETe5sC0muXUb4FcyHQ3W1xE9dbgNUWm5Vtzg=", "JdFERRONSeokpPRwHKoZgZPPGO+7YwoMHGHoe1BAq3c=", "ffddl8ilFslheBVHvVXXqBkeSJH7u8YSm71fvg8DuUo=", "aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4=", "r5fTp5D63vFmIwV36udKUNJLqIfK1aWkCebKA4t0Wmg=", "aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4=");
        // Builds one HostPinRule that pairs all three hosts with all six keys, wrapped in a
        // one-rule HostPinning that is built fresh on each call.
        return new HostPinning(CollectionsKt.listOf(new HostPinRule(hostList, keys)));
    }

    @Override
    public int getGroup() {
        // Group 1000 here, against 1001 for every other environment shown.
        return 1000;
    }

    @Override
    public int getType() {
        return 4;
    }

    @NotNull
    @Override
    public String getApiUrl() {
        // The API and web hosts are on different domains: gateway-north for the API and
        // gateway-east for the web.
        return "https://apiv2.gateway-north.example";
    }

    @NotNull
    @Override
    public String getWebUrl() {
        return "https://api.gw.gateway-east.example";
    }

    @NotNull
    @Override
    public String getPublicKey() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAy1/fHIbB/sKzSAWC0e+TuA1fWFY34W1FLZsJhuuxzo4F4j7MdAhZOyBWVxEP6tFCuuIPWQLwhB0xRszQF24KK5rz7B/eJqeXVll0uyBAr4REeYbQBisa5Oy7zVeJqYLMQXXUuKS05vz4ILu3fjDk6CR4MFvmQBz4V1SjhHRGnuegfhDWhnS/1qCQzx6hA+oRrCWTg32A4YJ2f+tAmWKe4ubwf+6lAQltf14y5HWtGLI61whpLA7WNf8nQAiLi9ujkjg3ard8KomDSTj5pWPQWdpaddT1SGmJ/XXTqWHeITQfXGzp9c3y+66BNhkOC/4o/g6QzR4UOZHWgoHRo1qGfQIDAQAB";
    }

    @NotNull
    @Override
    public String getEnvName() {
        return "Live";
    }
}
