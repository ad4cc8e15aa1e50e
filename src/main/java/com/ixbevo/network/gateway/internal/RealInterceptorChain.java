package com.ixbevo.network.gateway.internal;

import com.ixbevo.network.gateway.interceptor.GatewayInterceptor;

import java.util.List;

/**
 * The chain at one position of the pipeline: proceed hands the request to the interceptor at
 * index, with a chain positioned after it. The last interceptor must answer without proceeding.
 */
public final class RealInterceptorChain implements GatewayInterceptor.Chain {
    public final List<GatewayInterceptor> interceptors;
    public final int index;
    public final RawRequest request;

    public RealInterceptorChain(List<GatewayInterceptor> interceptors, int index, RawRequest request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    @Override
    public final RawResponse proceed(RawRequest request) {
        if (index >= interceptors.size()) {
            throw new IllegalStateException("no interceptor left to answer " + request.url);
        }
        RealInterceptorChain next = new RealInterceptorChain(interceptors, index + 1, request);
        RawResponse response = interceptors.get(index).intercept(next);
        if (response == null) {
            throw new NullPointerException("interceptor " + interceptors.get(index) + " returned null");
        }
        return response;
    }
}
