/*
 * Re-posts both outcomes of the OTP send to the main looper through the shared MainThreadHandler.
 * The wrapped callback therefore always runs later on the main thread, with the values passed on
 * unchanged.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.dalnezo.auth.password.model.param.SendOtpResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

/** Forwards the send-OTP result to the wrapped callback on the main thread. */
public final class SendOtpMainThreadCallback implements GatewayCallback<SendOtpResponse> {
    public final GatewayCallback<SendOtpResponse> callback;
    public final MainThreadHandler handler;

    public SendOtpMainThreadCallback(MainThreadHandler handler2, GatewayCallback<SendOtpResponse> callback2) {
        this.handler = handler2;
        this.callback = callback2;
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onError(int errorCode, String errorMsg, String requestId) {
        GatewayCallback<SendOtpResponse> gatewayCallback = this.callback;
        // With a null wrapped callback the outcome is dropped and nothing is posted.
        if (gatewayCallback != null) {
            // Errors use a lambda that captures all three values, where the captcha wrapper uses
            // CallbackDispatchRunnable; both deliver the same onError call.
            this.handler.handler.post(() -> gatewayCallback.onError(errorCode, errorMsg, requestId));
        }
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onSuccess(SendOtpResponse sendOtpResponse) {
        GatewayCallback<SendOtpResponse> gatewayCallback = this.callback;
        if (gatewayCallback != null) {
            this.handler.handler.post(() -> gatewayCallback.onSuccess(sendOtpResponse));
        }
    }
}
