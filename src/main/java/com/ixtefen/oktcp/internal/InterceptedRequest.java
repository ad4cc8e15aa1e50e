package com.ixtefen.oktcp.internal;

import com.ixtefen.oktcp.OkTcpRequest;

/**
 * A request as it passes the interceptors: the request.
 */
public final class InterceptedRequest {
    public final OkTcpRequest request;

    public InterceptedRequest(OkTcpRequest request) {
        this.request = request;
    }
}
