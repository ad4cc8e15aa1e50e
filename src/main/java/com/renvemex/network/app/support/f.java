package com.renvemex.network.app.support;

/**
 * A pushed packet as it passes the push interceptors: the response it carries (a).
 */
public final class f {
    public final Object a;

    public f(Object response) {
        this.a = response;
    }
}
