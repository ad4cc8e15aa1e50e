/*
 * Posts both outcomes of an OTP verification to the main looper through MainThreadHandler. It then
 * forwards them unchanged to the wrapped GatewayCallback.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.dalnezo.auth.password.model.param.VerifyOtpResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

/** Forwards the verify-OTP result to the wrapped callback on the main thread. */
public final class VerifyOtpMainThreadCallback implements GatewayCallback<VerifyOtpResponse> {
    public final GatewayCallback<VerifyOtpResponse> callback;
    public final MainThreadHandler handler;

    public VerifyOtpMainThreadCallback(MainThreadHandler handler2, GatewayCallback<VerifyOtpResponse> callback2) {
        this.handler = handler2;
        this.callback = callback2;
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onError(int errorCode, String errorMsg, String requestId) {
        GatewayCallback<VerifyOtpResponse> gatewayCallback = this.callback;
        // A null wrapped callback means the outcome is dropped and nothing is posted.
        if (gatewayCallback != null) {
            // The lambda captures all three error values when it is posted, so the wrapped onError
            // gets them exactly as received.
            this.handler.handler.post(() -> gatewayCallback.onError(errorCode, errorMsg, requestId));
        }
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onSuccess(VerifyOtpResponse verifyOtpResponse) {
        GatewayCallback<VerifyOtpResponse> gatewayCallback = this.callback;
        if (gatewayCallback != null) {
            // A success is posted the same way, and the main-thread code receives the same
            // response reference.
            this.handler.handler.post(() -> gatewayCallback.onSuccess(verifyOtpResponse));
        }
    }
}
