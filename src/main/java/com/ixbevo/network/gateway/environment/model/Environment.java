package com.ixbevo.network.gateway.environment.model;

import com.ixbevo.network.config.HostConfig;
import com.ixbevo.network.config.HostPinning;

import java.util.TreeMap;

/**
 * One registered gateway environment, as built from an EnvironmentConfig.
 */
public final class Environment {
    public final int type;
    public final String apiUrl;
    public final String webUrl;
    public final HostPinning certPins;
    public final HostConfig hostConfig;
    public final int group;
    public final String publicKey;
    public final TreeMap<Integer, String> envNames;

    public Environment(Builder builder) {
        this.type = builder.type;
        this.apiUrl = builder.apiUrl;
        this.webUrl = builder.webUrl;
        this.certPins = builder.certPins;
        this.hostConfig = builder.hostConfig;
        this.group = builder.group;
        this.publicKey = builder.publicKey;
        this.envNames = builder.envNames;
    }

    /**
     * The name of this environment in its name table, or null when the table lacks it.
     */
    public final String getEnvName() {
        return envNames == null ? null : envNames.get(type);
    }

    @Override
    public final String toString() {
        return "Environment{type=" + type + ", apiUrl='" + apiUrl + "', group=" + group + '}';
    }

    public static final class Builder {
        public int type;
        public String apiUrl;
        public String webUrl;
        public HostPinning certPins;
        public HostConfig hostConfig;
        public int group;
        public String publicKey;
        public TreeMap<Integer, String> envNames;
    }
}
