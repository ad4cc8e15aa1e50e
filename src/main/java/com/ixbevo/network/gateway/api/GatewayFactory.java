package com.ixbevo.network.gateway.api;

/**
 * The host's factory of gateway clients, as the gateway config carries it. No member of it is
 * called by the gateway itself.
 */
public interface GatewayFactory {
}
