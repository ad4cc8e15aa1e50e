package com.ixbevo.network.gateway.interceptor;

import com.ixbevo.network.gateway.internal.RawRequest;
import com.ixbevo.network.gateway.internal.RawResponse;

/**
 * One step of the gateway's request pipeline: it may change the request, hand it on through the
 * chain, and change the response that comes back.
 */
public interface GatewayInterceptor {
    RawResponse intercept(Chain chain);

    interface Chain {
        RawResponse proceed(RawRequest request);
    }
}
