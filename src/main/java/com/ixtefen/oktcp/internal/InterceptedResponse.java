package com.ixtefen.oktcp.internal;

/**
 * A response as it passes the interceptors: the response and the request call it answers.
 */
public final class InterceptedResponse {
    public final Object response;
    public final Object requestCall;

    public InterceptedResponse(Object response, Object requestCall) {
        this.response = response;
        this.requestCall = requestCall;
    }
}
