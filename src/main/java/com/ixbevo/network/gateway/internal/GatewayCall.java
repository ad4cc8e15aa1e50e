package com.ixbevo.network.gateway.internal;

import com.ixbevo.network.gateway.api.GatewayResponse;

/**
 * One gateway request ready to run: execute sends it on the calling thread and answers with the
 * parsed response, a failed one carrying a non-zero code rather than throwing.
 */
public interface GatewayCall<T> {
    GatewayResponse<T> execute();
}
