package com.ixbevo.network.config;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The hostnames that the gateway's client certificate and interceptors apply to.
 */
public final class HostConfig {
    @NotNull
    private final List<String> hosts;

    public HostConfig(@NotNull List<String> hosts) {
        this.hosts = hosts;
    }

    @NotNull
    public final List<String> getHosts() {
        return hosts == null ? new ArrayList<String>() : hosts;
    }

    /**
     * Hostnames compare case-insensitively.
     */
    public final boolean contains(String host) {
        if (host == null) {
            return false;
        }
        for (String h : getHosts()) {
            if (host.equalsIgnoreCase(h)) {
                return true;
            }
        }
        return false;
    }

    @Override
    @NotNull
    public final String toString() {
        return "HostConfig(hosts=" + hosts + ')';
    }
}
