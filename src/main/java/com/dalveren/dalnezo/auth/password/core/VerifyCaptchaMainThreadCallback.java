/*
 * Moves captcha verification replies onto the main thread by posting each outcome to the
 * MainThreadHandler's Handler, in the same pattern as the other main-thread wrappers.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.dalnezo.auth.password.model.param.VerifyCaptchaResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

/** Forwards the captcha verification result to the wrapped callback on the main thread. */
public final class VerifyCaptchaMainThreadCallback implements GatewayCallback<VerifyCaptchaResponse> {
    public final GatewayCallback<VerifyCaptchaResponse> callback;
    public final MainThreadHandler handler;

    public VerifyCaptchaMainThreadCallback(MainThreadHandler handler2, GatewayCallback<VerifyCaptchaResponse> callback2) {
        this.handler = handler2;
        this.callback = callback2;
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onError(int errorCode, String errorMsg, String requestId) {
        GatewayCallback<VerifyCaptchaResponse> gatewayCallback = this.callback;
        // Nothing is posted when the wrapped callback is null, so the reply is lost.
        if (gatewayCallback != null) {
            // The error is handed to a CallbackRunnable with mode 1, which captures the code,
            // message and request id for when the main looper runs it.
            this.handler.handler.post(new CallbackRunnable(gatewayCallback, errorCode, errorMsg, requestId, 1));
        }
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onSuccess(VerifyCaptchaResponse verifyCaptchaResponse) {
        GatewayCallback<VerifyCaptchaResponse> gatewayCallback = this.callback;
        if (gatewayCallback != null) {
            // A success posts a lambda over the local copy of the callback and the response.
            this.handler.handler.post(() -> gatewayCallback.onSuccess(verifyCaptchaResponse));
        }
    }
}
