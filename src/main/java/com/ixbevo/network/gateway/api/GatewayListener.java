/*
 * One-method listener; Gateway passes its builder's instance to the request manager.
 */
package com.ixbevo.network.gateway.api;

/**
 * 网关监听器
 */
public interface GatewayListener {
    void onReady();
}
