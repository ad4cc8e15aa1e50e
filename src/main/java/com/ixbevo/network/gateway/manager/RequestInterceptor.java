package com.ixbevo.network.gateway.manager;

import com.ixbevo.network.gateway.environment.EnvironmentRegistry;
import com.ixbevo.network.gateway.environment.model.Environment;
import com.ixbevo.network.gateway.interceptor.GatewayInterceptor;
import com.ixbevo.network.gateway.internal.RealInterceptorChain;
import com.ixbevo.network.gateway.internal.RawRequest;
import com.ixbevo.network.gateway.internal.RawResponse;

import java.util.Map;

/**
 * The first step of every request of one gateway client: a request given by path is pointed at the
 * api url of the environment selected at that moment, and the client's meta parameters are added
 * to the request's body parameters where the caller set none of the same name.
 */
public final class RequestInterceptor implements GatewayInterceptor {
    public final RequestManager manager;
    public final EnvironmentRegistry environmentRegistry;

    public RequestInterceptor(RequestManager manager, EnvironmentRegistry environmentRegistry) {
        this.manager = manager;
        this.environmentRegistry = environmentRegistry;
    }

    /**
     * The full url of a path in the selected environment; exactly one "/" joins the two.
     */
    public final String resolveUrl(String path) {
        Environment current = environmentRegistry.current;
        if (current == null || current.apiUrl == null) {
            throw new IllegalStateException("no gateway environment is selected for " + path);
        }
        String base = current.apiUrl;
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    @Override
    public final RawResponse intercept(Chain chain) {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        RawRequest request = realChain.request;
        if (request.url == null || request.url.isEmpty()) {
            request.url = resolveUrl(request.path);
        }
        Map<String, Object> bodyParams = request.bodyParams;
        if (bodyParams != null) {
            for (Map.Entry<String, Object> e : manager.metaParams().entrySet()) {
                if (!bodyParams.containsKey(e.getKey())) {
                    bodyParams.put(e.getKey(), e.getValue());
                }
            }
        }
        return realChain.proceed(request);
    }
}
