package com.dalveren.app.network.processors.data;

/**
 * A contact or friends request's failure as the network bus carries it: the error code and the
 * request's data (its ContactResultInfo, or the bare request id).
 */
public final class ContactResponse {
    public final int error;
    public final Object data;

    public ContactResponse(int error, Object data) {
        this.error = error;
        this.data = data;
    }
}
