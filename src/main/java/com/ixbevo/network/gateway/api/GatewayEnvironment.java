package com.ixbevo.network.gateway.api;

/**
 * Tells the gateway whether it runs in a debug build, which decides whether the non-live
 * environments are registered.
 */
public interface GatewayEnvironment {
    boolean isDebug();

    void release();
}
