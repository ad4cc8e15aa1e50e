package com.renvemex.network.app.support;

/**
 * A pushed packet as it passes the push interceptors: the response it carries.
 */
public final class InterceptedPush {
    public final Object response;

    public InterceptedPush(Object response) {
        this.response = response;
    }
}
