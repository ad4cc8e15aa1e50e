package com.dalveren.app.network.processors.extended;

/**
 * A sub-processor that wants to hear when its request timed out or failed in transport.
 */
public interface RequestErrorHandler {
    void onFailure(String requestId);
}
