/*
 * Relays the open-biometric response from the network thread to BiometricApi's main-looper
 * handler; BiometricClient.openBiometric wraps OpenBiometricCallback in it.
 */
package com.dalveren.dalnezo.auth.biometric.core;

import com.dalveren.dalnezo.auth.biometric.model.param.OpenBiometricResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class MainThreadOpenCallback implements GatewayCallback<OpenBiometricResponse> {
    public final BiometricApi apiClient;
    public final GatewayCallback callback;

    public MainThreadOpenCallback(BiometricApi biometricApi, GatewayCallback gatewayCallback) {
        this.apiClient = biometricApi;
        this.callback = gatewayCallback;
    }

    @Override
    public void onSuccess(OpenBiometricResponse openBiometricResponse) {
        // With a null wrapped callback nothing is posted and the response is dropped. Otherwise
        // the callback, the response and 10 are handed to the posted runnable.
        if (this.callback != null) {
            this.apiClient.mainHandler.post(new androidx.core.content.res.g(this.callback, openBiometricResponse, 10));
        }
    }

    @Override
    public void onError(int code, String message, String extra) {
        if (this.callback != null) {
            // Error values pass through unchanged, with 0 as the last argument.
            this.apiClient.mainHandler.post(new CallbackRunnable(this.callback, code, message, extra, 0));
        }
    }
}
