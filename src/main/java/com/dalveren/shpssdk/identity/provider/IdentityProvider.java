/*
 * Pairs an availability check with a request that reports its result through a callback.
 */
package com.dalveren.shpssdk.identity.provider;

/**
 * 设备标识获取代理
 */
public interface IdentityProvider {
    boolean isAvailable();

    void requestIdentity(final IdentityCallback callback);
}
