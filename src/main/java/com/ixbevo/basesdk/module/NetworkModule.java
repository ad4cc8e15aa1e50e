package com.ixbevo.basesdk.module;

import android.content.Context;

import com.ixbevo.network.gateway.api.Gateway;
import com.ixbevo.network.gateway.api.GatewayCallback;
import com.ixbevo.network.gateway.api.GatewayRequest;
import com.ixbevo.network.gateway.api.GatewayResponse;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

import org.jetbrains.annotations.NotNull;

public interface NetworkModule {

    void initialize(@NotNull Context context);

    @NotNull
    Gateway createClient(@NotNull CookieJar cookieJar);

    @NotNull
    Interceptor createInterceptor();

    /**
     * Typed by the request's T, so the returned GatewayResponse carries the same type.
     */
    @NotNull
    <T> GatewayResponse<T> execute(@NotNull GatewayRequest<T> request);

    <T> void enqueueWithCallback(@NotNull GatewayRequest<T> request, GatewayCallback<T> callback);

    /**
     * Unlike enqueueWithCallback, this returns a non-null GatewayResponse instead of taking a callback.
     */
    @NotNull
    <T> GatewayResponse<T> enqueue(@NotNull GatewayRequest<T> request);
}
