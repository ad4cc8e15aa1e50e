package com.ixtefen.oktcp;

import com.ixtefen.oktcp.internal.InterceptedRequest;
import com.ixtefen.oktcp.internal.InterceptedResponse;

/**
 * Sees every request on its way out and every answer on its way back; each returns what
 * goes on down the chain.
 */
public interface TcpInterceptor {
    InterceptedRequest interceptRequest(InterceptedRequest request);

    InterceptedResponse interceptResponse(InterceptedResponse response);
}
