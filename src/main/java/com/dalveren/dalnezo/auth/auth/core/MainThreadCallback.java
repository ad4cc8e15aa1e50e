/*
 * Wraps another GatewayCallback and re-posts each result to the main thread through
 * MainThreadHandler, so the wrapped callback runs there whatever thread delivered the reply.
 */
package com.dalveren.dalnezo.auth.auth.core;

import com.dalveren.dalnezo.auth.auth.model.param.AuthPreCheckResponse;
import com.dalveren.dalnezo.common.util.MainThreadHandler;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class MainThreadCallback implements GatewayCallback {
    public final GatewayCallback callback;

    public MainThreadCallback(GatewayCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int error, String str, String strAnalytics) {
        // With a null wrapped callback the result is dropped without any call.
        if (callback != null) {
            MainThreadHandler.getInstance().post(() -> callback.onError(error, str, strAnalytics));
        }
    }

    @Override
    public final void onSuccess(Object response) {
        // The cast happens on the calling thread before posting, so a response of another type
        // throws there, not on the main thread.
        final AuthPreCheckResponse authPreCheckResponse = (AuthPreCheckResponse) response;
        if (callback != null) {
            MainThreadHandler.getInstance().post(() -> {
                callback.onSuccess(authPreCheckResponse);
            });
        }
    }
}
