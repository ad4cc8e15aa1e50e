/*
 * Moves captcha gateway replies onto the main thread by posting them to the MainThreadHandler's
 * Handler. PasswordCore.generateCaptcha wraps ForgetPasswordCaptchaCallback in it.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.dalnezo.auth.password.model.param.GenCaptchaResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

/** Forwards the captcha result to the wrapped callback on the main thread. */
public final class GenCaptchaMainThreadCallback implements GatewayCallback<GenCaptchaResponse> {
    public final GatewayCallback<GenCaptchaResponse> callback;
    public final MainThreadHandler handler;

    public GenCaptchaMainThreadCallback(MainThreadHandler handler2, GatewayCallback<GenCaptchaResponse> callback2) {
        this.handler = handler2;
        this.callback = callback2;
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onError(int errorCode, String errorMsg, String requestId) {
        GatewayCallback<GenCaptchaResponse> gatewayCallback = this.callback;
        // A null wrapped callback means the reply is dropped and nothing is posted.
        if (gatewayCallback != null) {
            // Errors go through CallbackDispatchRunnable in mode 0, which calls onError with the
            // same three values when the main looper runs it.
            this.handler.handler.post(new CallbackDispatchRunnable(gatewayCallback, errorCode, errorMsg, requestId, 0));
        }
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onSuccess(GenCaptchaResponse genCaptchaResponse) {
        GatewayCallback<GenCaptchaResponse> gatewayCallback = this.callback;
        if (gatewayCallback != null) {
            // The lambda captures the local copy, so the posted work uses the callback read at
            // this moment along with the response.
            this.handler.handler.post(() -> gatewayCallback.onSuccess(genCaptchaResponse));
        }
    }
}
