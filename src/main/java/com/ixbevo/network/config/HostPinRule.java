package com.ixbevo.network.config;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Binds hostnames to the base64 SHA-256 public-key pins that their server certificates must match.
 */
public final class HostPinRule {
    private final List<String> hosts;
    private final List<String> pins;

    public HostPinRule(@NotNull List<String> hosts, @NotNull List<String> pins) {
        this.hosts = hosts;
        this.pins = pins;
    }

    @NotNull
    public final List<String> getHosts() {
        return hosts == null ? new ArrayList<String>() : hosts;
    }

    @NotNull
    public final List<String> getPins() {
        return pins == null ? new ArrayList<String>() : pins;
    }

    @Override
    @NotNull
    public final String toString() {
        return "HostPinRule(hosts=" + hosts + ", pins=" + pins + ')';
    }
}
