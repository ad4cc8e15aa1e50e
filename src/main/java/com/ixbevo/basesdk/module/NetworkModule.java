package com.ixbevo.basesdk.module;

import android.content.Context;

import com.ixbevo.network.gateway.api.Gateway;
import com.ixbevo.network.gateway.api.GatewayCallback;
import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.api.Response2;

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
     * Typed by the request's T, so the returned Response2 carries the same type.
     */
    @NotNull
    <T> Response2<T> execute(@NotNull Request2<T> request);

    <T> void enqueueWithCallback(@NotNull Request2<T> request, GatewayCallback<T> callback);

    /**
     * Unlike enqueueWithCallback, this returns a non-null Response2 instead of taking a callback.
     */
    @NotNull
    <T> Response2<T> enqueue(@NotNull Request2<T> request);
}
