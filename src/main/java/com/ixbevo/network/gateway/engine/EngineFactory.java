package com.ixbevo.network.gateway.engine;

import androidx.annotation.NonNull;

import com.ixbevo.network.gateway.api.DebugConfig;
import com.ixbevo.network.gateway.api.RequestExecutor;
import com.ixbevo.network.gateway.interceptor.impl.RequestInterceptor;
import com.ixbevo.network.gateway.log.HeadersLogger;
import com.ixbevo.network.gateway.log.LoggerChain;
import com.ixbevo.network.gateway.log.RequestLogger;
import com.ixbevo.network.gateway.log.ResponseLogger;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.manager.GatewayManager;

import java.util.List;

import okhttp3.CookieJar;

public final class EngineFactory {
    /**
     * The logger chain and the RequestInterceptor are both created only when spConfig is non-null
     * and enabled. Otherwise both stay null and HttpEngine runs without them.
     */
    public static Engine create(DebugConfig spConfig, @NonNull GatewayConfig config, @NonNull GatewayManager manager, List<RequestExecutor> list, CookieJar cookieJar) {
        RequestInterceptor requestInterceptor = null;
        LoggerChain logger = null;
        if (spConfig != null && spConfig.isEnabled()) {
            LoggerChain.Builder builder = new LoggerChain.Builder();
            // Loggers run in the order they are added: request, headers, response.
            builder.add(new RequestLogger());
            builder.add(new HeadersLogger());
            builder.add(new ResponseLogger());
            logger = new LoggerChain(builder);
        }
        if (spConfig != null && spConfig.isEnabled()) {
            requestInterceptor = new RequestInterceptor(spConfig);
        }
        return new HttpEngine(config, manager, list, requestInterceptor, logger, cookieJar);
    }
}
