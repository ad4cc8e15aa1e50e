package com.ixbevo.network.gateway.engine;

import androidx.annotation.NonNull;

import com.ixbevo.network.gateway.api.GatewayEnvironment;
import com.ixbevo.network.gateway.api.RequestExecutor;
import com.ixbevo.network.gateway.interceptor.impl.LogInterceptor;
import com.ixbevo.network.gateway.manager.RequestInterceptor;
import com.ixbevo.network.gateway.manager.RequestManager;

import java.util.List;

import okhttp3.CookieJar;

public final class EngineFactory {
    /**
     * The log interceptor, which logs each request, its headers and its response in that order,
     * is created only when the environment provider is non-null and in debug mode. Otherwise it
     * stays null and HttpEngine runs without it.
     */
    public static Engine create(GatewayEnvironment environment, @NonNull RequestManager manager,
            RequestInterceptor requestInterceptor, List<RequestExecutor> list, CookieJar cookieJar) {
        LogInterceptor logInterceptor = null;
        if (environment != null && environment.isDebug()) {
            logInterceptor = new LogInterceptor();
        }
        return new HttpEngine(environment, manager, list, requestInterceptor, logInterceptor, cookieJar);
    }
}
