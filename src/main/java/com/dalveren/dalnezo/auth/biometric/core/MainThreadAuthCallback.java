/*
 * Relays an auth response from the network thread to the main looper through BiometricApi's
 * handler; LocalVerifyCallback wraps VerifyBioCallback in it.
 */
package com.dalveren.dalnezo.auth.biometric.core;

import com.ixtefen.reactpush.v0.TaskRunner;
import com.dalveren.dalnezo.auth.auth.model.param.AuthResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class MainThreadAuthCallback implements GatewayCallback<AuthResponse> {
    public final BiometricApi apiClient;
    public final GatewayCallback callback;

    public MainThreadAuthCallback(BiometricApi biometricApi, GatewayCallback gatewayCallback) {
        this.apiClient = biometricApi;
        this.callback = gatewayCallback;
    }

    @Override
    public void onSuccess(AuthResponse authResponse) {
        // A null wrapped callback makes both methods drop the result. Success is posted through a
        // TaskRunner built with the callback, the response and 9.
        if (this.callback != null) {
            this.apiClient.mainHandler.post(new TaskRunner(this.callback, authResponse, 9));
        }
    }

    @Override
    public void onError(int code, String message, String extra) {
        if (this.callback != null) {
            this.apiClient.mainHandler.post(() -> this.callback.onError(code, message, extra));
        }
    }
}
