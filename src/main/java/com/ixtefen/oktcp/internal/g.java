package com.ixtefen.oktcp.internal;

/**
 * A response as it passes the interceptors: the response (a) and the request call it answers (b).
 */
public final class g {
    public final Object a;
    public final Object b;

    public g(Object response, Object requestCall) {
        this.a = response;
        this.b = requestCall;
    }
}
