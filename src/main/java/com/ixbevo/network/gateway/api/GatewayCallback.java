package com.ixbevo.network.gateway.api;

/**
 * Result callback of a gateway request: onSuccess with the parsed body, or onError with the
 * error code, the message and the error detail (error data or trace id).
 */
public interface GatewayCallback<T> {
    void onSuccess(T response);

    void onError(int code, String message, String detail);
}
