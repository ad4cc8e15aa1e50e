package com.dalveren.web.sdk.bridge.internal;

/**
 * Answers one web call: bound to the handler and to the callback id of the call it was taken
 * for, so an answer given later still reaches the right caller.
 */
public final class WebPromise<R> {
    private final BridgeHandler<?, R> handler;
    private final String callbackId;

    public WebPromise(BridgeHandler<?, R> handler, String callbackId) {
        this.handler = handler;
        this.callbackId = callbackId;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void resolve(R data) {
        handler.sendResponse(callbackId, data);
    }

    /**
     * Answers the call with a failure. The bridge has one answer channel, so the payload itself
     * (its error code and message) tells the page that the call failed.
     */
    public void reject(R error) {
        handler.sendResponse(callbackId, error);
    }
}
