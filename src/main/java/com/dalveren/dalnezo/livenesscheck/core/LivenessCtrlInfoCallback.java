/*
 * Gateway callback wrapper that re-posts the network outcome onto the main thread through the
 * dispatcher's handler. Errors are forwarded with their code, message and trace id. A success
 * result is cast to GetLivenessCtrlInfoResponse before it is handed on. Nothing is posted when the
 * wrapped callback is null.
 */
package com.dalveren.dalnezo.livenesscheck.core;

import com.dalveren.dalnezo.livenesscheck.bean.GetLivenessCtrlInfoResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class LivenessCtrlInfoCallback implements GatewayCallback {

    public final MainThreadDispatcher dispatcher;
    public final GatewayCallback callback;

    public LivenessCtrlInfoCallback(MainThreadDispatcher dispatcher, GatewayCallback callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, String errorMessage, String traceId) {
        final GatewayCallback cb = callback;
        if (cb != null) {
            dispatcher.handler.post(
                    new com.dalveren.addon.share.bridge.react.ShareRunnable(cb, errorCode, errorMessage, traceId));
        }
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast runs on the calling thread and throws ClassCastException for any other result
        // type; a null result passes and is posted as null.
        final GetLivenessCtrlInfoResponse res = (GetLivenessCtrlInfoResponse) result;
        final GatewayCallback cb = callback;
        if (cb != null) {
            dispatcher.handler.post(
                    new com.google.android.exoplayer2.audio.GatewaySuccessRunnable(cb, res, 11));
        }
    }
}
