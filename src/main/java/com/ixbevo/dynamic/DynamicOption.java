package com.ixbevo.dynamic;

import org.jetbrains.annotations.NotNull;

/**
 * The dynamic engine's settings: the environment, the debug switch with the host of the local
 * template server, whether templates may be cached, and the server time at start.
 */
public final class DynamicOption {
    public final boolean cacheable;

    @NotNull
    public final String env;
    /**
     * Boxed Long, so it may be null; unboxing it unchecked throws NullPointerException.
     */
    public final Long serverTime;
    public final boolean devSupportEnable;
    public final String devLocalHost;

    public DynamicOption(@NotNull String env, boolean devSupportEnable, String devLocalHost, boolean cacheable, Long serverTime) {
        this.env = env;
        this.devSupportEnable = devSupportEnable;
        this.devLocalHost = devLocalHost;
        this.cacheable = cacheable;
        this.serverTime = serverTime;
    }
}
