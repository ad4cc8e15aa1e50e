/*
 * Interceptor-style hook: execute gets a RequestArg that exposes the current request and proceed,
 * which takes a request and returns its response.
 */
package com.ixbevo.network.gateway.api;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface RequestExecutor {
    /**
     * 发起网络请求
     */
    @NonNull GatewayResponse<?> execute(@NonNull RequestArg request) throws IOException;

    // 请求参数
    interface RequestArg {
        @NonNull GatewayRequest request();

        @NonNull GatewayResponse proceed(@NonNull GatewayRequest request) throws IOException;
    }
}
