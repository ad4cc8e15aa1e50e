package com.ixbevo.network.gateway.internal;

import com.ixbevo.network.gateway.interceptor.Interceptor2;

import java.util.List;

/**
 * The chain at one position of the pipeline: proceed hands the request to the interceptor at
 * index, with a chain positioned after it. The last interceptor must answer without proceeding.
 */
public final class RealInterceptorChain implements Interceptor2.Chain {
    public final List<Interceptor2> interceptors;
    public final int index;
    public final Request2 request;

    public RealInterceptorChain(List<Interceptor2> interceptors, int index, Request2 request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    @Override
    public final Response2 proceed(Request2 request) {
        if (index >= interceptors.size()) {
            throw new IllegalStateException("no interceptor left to answer " + request.url);
        }
        RealInterceptorChain next = new RealInterceptorChain(interceptors, index + 1, request);
        Response2 response = interceptors.get(index).intercept(next);
        if (response == null) {
            throw new NullPointerException("interceptor " + interceptors.get(index) + " returned null");
        }
        return response;
    }
}
