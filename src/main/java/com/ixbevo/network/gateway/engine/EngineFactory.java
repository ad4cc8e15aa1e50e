/*
 * Builds the gateway engine by deciding whether a debug logger chain exists, then hands every
 * argument to the HttpEngine constructor, which sets up the HTTP client.
 */
package com.ixbevo.network.gateway.engine;

import androidx.annotation.NonNull;

import com.ixbevo.network.gateway.api.GatewayEnvironment;
import com.ixbevo.network.gateway.api.RequestExecutor;
import com.ixbevo.network.gateway.log.HeadersLogger;
import com.ixbevo.network.gateway.log.LoggerChain;
import com.ixbevo.network.gateway.log.RequestLogger;
import com.ixbevo.network.gateway.log.ResponseLogger;
import com.ixbevo.network.gateway.manager.RequestInterceptor;
import com.ixbevo.network.gateway.manager.RequestManager;

import java.util.List;

import okhttp3.CookieJar;

public final class EngineFactory {
    /**
     * The logger chain is created only when the environment provider is non-null and in debug
     * mode. Otherwise it stays null and HttpEngine runs without it.
     */
    public static Engine create(GatewayEnvironment environment, @NonNull RequestManager manager,
            RequestInterceptor requestInterceptor, List<RequestExecutor> list, CookieJar cookieJar) {
        LoggerChain logger = null;
        if (environment != null && environment.isDebug()) {
            // Loggers are added in request, headers, response order.
            LoggerChain.Builder builder = new LoggerChain.Builder();
            builder.add(new RequestLogger());
            builder.add(new HeadersLogger());
            builder.add(new ResponseLogger());
            logger = new LoggerChain(builder);
        }
        // The executor list and request interceptor swap places here to match HttpEngine's
        // parameter order, while create takes the interceptor first.
        return new HttpEngine(environment, manager, list, requestInterceptor, logger, cookieJar);
    }
}
