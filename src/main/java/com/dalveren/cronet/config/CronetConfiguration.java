package com.dalveren.cronet.config;

import com.dalveren.cronet.entity.Host;

import java.util.ArrayList;
import java.util.List;

/**
 * How the Cronet engine is built: QUIC hosts, disk-cache size, protocol switches, network-thread
 * priority and the A/B switches.
 */
public final class CronetConfiguration {
    private final List<Host> hosts;
    private final long cronetCacheMaxSize;
    private final boolean enableQuicPlaintextCryption;
    private final boolean enableBrotli;
    private final boolean enableHttp2;
    private final boolean enabledCustomNetworkThreadPriority;
    private final int networkThreadPriority;
    private final ABTestConfig abTestConfig;

    private CronetConfiguration(Builder builder) {
        this.hosts = new ArrayList<>(builder.hosts);
        this.cronetCacheMaxSize = builder.cronetCacheMaxSize;
        this.enableQuicPlaintextCryption = builder.enableQuicPlaintextCryption;
        this.enableBrotli = builder.enableBrotli;
        this.enableHttp2 = builder.enableHttp2;
        this.enabledCustomNetworkThreadPriority = builder.enabledCustomNetworkThreadPriority;
        this.networkThreadPriority = builder.networkThreadPriority;
        this.abTestConfig = builder.abTestConfig;
    }

    public List<Host> getHosts() {
        return hosts;
    }

    public long getCronetCacheMaxSize() {
        return cronetCacheMaxSize;
    }

    public boolean isEnableQuicPlaintextCryption() {
        return enableQuicPlaintextCryption;
    }

    public boolean isEnableBrotli() {
        return enableBrotli;
    }

    public boolean isEnableHttp2() {
        return enableHttp2;
    }

    public boolean isEnabledCustomNetworkThreadPriority() {
        return enabledCustomNetworkThreadPriority;
    }

    public int getNetworkThreadPriority() {
        return networkThreadPriority;
    }

    public ABTestConfig getAbTestConfig() {
        return abTestConfig;
    }

    public static final class Builder {
        public final List<Host> hosts = new ArrayList<>();
        public long cronetCacheMaxSize;
        public boolean enableQuicPlaintextCryption;
        public boolean enableBrotli;
        public boolean enableHttp2;
        public boolean enabledCustomNetworkThreadPriority;
        public int networkThreadPriority;
        public ABTestConfig abTestConfig;

        public CronetConfiguration build() {
            return new CronetConfiguration(this);
        }
    }
}
