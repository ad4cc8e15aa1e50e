/*
 * Gateway callback wrapper for the report reply. Both outcomes are re-posted through the
 * dispatcher's main-looper handler to the wrapped callback, and a success result is first cast to
 * ReportLivenessResultResponse. When the wrapped callback is null, the outcome is dropped.
 */
package com.dalveren.dalnezo.livenesscheck.core;

import com.dalveren.dalnezo.livenesscheck.bean.ReportLivenessResultResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class MainThreadReportResultCallback implements GatewayCallback {

    public final MainThreadDispatcher dispatcher;
    public final GatewayCallback callback;

    public MainThreadReportResultCallback(MainThreadDispatcher dispatcher, GatewayCallback callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, String errorMessage, String traceId) {
        final GatewayCallback cb = callback;
        if (cb != null) {
            dispatcher.handler.post(
                    new com.dalveren.dalnezo.auth.password.core.CallbackDispatchRunnable(cb, errorCode, errorMessage,
                            traceId, 1));
        }
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast happens before the null check on the calling thread, so a result of another
        // type throws even when no callback is set.
        final ReportLivenessResultResponse res = (ReportLivenessResultResponse) result;
        final GatewayCallback cb = callback;
        if (cb != null) {
            dispatcher.handler.post(
                    new com.google.android.exoplayer2.audio.g(cb, res, 10));
        }
    }
}
