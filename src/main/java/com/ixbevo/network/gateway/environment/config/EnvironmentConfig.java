/*
 * Describes one selectable gateway environment: its URLs, public key, numeric type and group, name
 * tables, host list and optional pins, which EnvironmentRegistry.register copies into an
 * Environment.
 */
package com.ixbevo.network.gateway.environment.config;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;

import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

public interface EnvironmentConfig {

    @NotNull
    String getApiUrl();

    @NotNull
    String getWebUrl();

    @NotNull
    String getPublicKey();

    int getType();

    @NotNull
    String getEnvName();

    @NotNull TreeMap<Integer, String> getEnvNames();

    @NotNull HostConfig getHostConfig();

    HostPinning getCertPins();

    int getGroup();
}
