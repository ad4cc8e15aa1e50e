package com.ixbevo.network.gateway.api;

/**
 * How the gateway treats a request: left alone, a gateway v2 API (its body is encrypted), a v2 API
 * that also runs the caller's own interceptors, or a protobuf API.
 */
public enum GatewayApiType {
    NO_INTERCEPT,
    GATEWAY_V2_API,
    GATEWAY_V2_API_WITH_CUSTOM_INTERCEPTOR_TYPE,
    PB_API
}
