package com.ixtefen.oktcp.internal;

import com.ixtefen.oktcp.h;

/**
 * A request as it passes the interceptors: the request (a).
 */
public final class f {
    public final h a;

    public f(h request) {
        this.a = request;
    }
}
