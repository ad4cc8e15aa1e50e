package com.dalveren.app.network.processors.data;

import com.dalveren.protocol.action.ResponseCommon;

/**
 * Immutable holder for a processor's outcome: a code, the request id, the common response and an
 * optional extra value. The three-argument constructor leaves extra null.
 */
public final class ProcessorResponse {
    public final int code;
    public final Integer extra;
    public final String requestId;
    public final ResponseCommon response;

    public ProcessorResponse(int code, String requestId, ResponseCommon response) {
        this.code = code;
        this.requestId = requestId;
        this.response = response;
        this.extra = null;
    }

    public ProcessorResponse(int code, String requestId, ResponseCommon response, Integer extra) {
        this.code = code;
        this.requestId = requestId;
        this.response = response;
        this.extra = extra;
    }
}
