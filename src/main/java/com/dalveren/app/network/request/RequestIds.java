package com.dalveren.app.network.request;

import com.ixbevo.tcp.utils.IdGenerator;

/**
 * Request ids for TCP requests: each call gives a new id, so responses can be matched to the
 * request that carried it.
 */
public final class RequestIds {
    private RequestIds() {
    }

    public static String getRequestId() {
        return IdGenerator.generateId();
    }
}
