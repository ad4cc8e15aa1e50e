package com.ixbevo.network.gateway.interceptor;

import com.ixbevo.network.gateway.internal.Request2;
import com.ixbevo.network.gateway.internal.Response2;

/**
 * One step of the gateway's request pipeline: it may change the request, hand it on through the
 * chain, and change the response that comes back.
 */
public interface Interceptor2 {
    Response2 intercept(Chain chain);

    interface Chain {
        Response2 proceed(Request2 request);
    }
}
