/*
 * Relays the result of a user auth-method lookup from the network thread to BiometricApi's
 * main-looper handler, so the wrapped callback runs on the main thread.
 */
package com.dalveren.dalnezo.auth.biometric.core;

import com.renreren.common.ui.indexablerv.ArgDispatchRunnable;
import com.dalveren.dalnezo.auth.biometric.model.param.GetUserAuthMethodResult;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class MainThreadCallback implements GatewayCallback<GetUserAuthMethodResult> {
    public final BiometricApi apiClient;
    public final GatewayCallback callback;

    public MainThreadCallback(BiometricApi biometricApi, GatewayCallback gatewayCallback) {
        this.apiClient = biometricApi;
        this.callback = gatewayCallback;
    }

    @Override
    public void onSuccess(GetUserAuthMethodResult getUserAuthMethodResult) {
        // A null wrapped callback means both outcomes are dropped. Success posts an
        // ArgDispatchRunnable built with kind 11.
        if (this.callback != null) {
            this.apiClient.mainHandler.post(new ArgDispatchRunnable(this.callback, getUserAuthMethodResult, 11));
        }
    }

    @Override
    public void onError(int code, String message, String extra) {
        if (this.callback != null) {
            // Kind 0 makes DeferredCallbackRunnable call onError with the same three values.
            this.apiClient.mainHandler.post(new DeferredCallbackRunnable(this.callback, code, message, extra, 0));
        }
    }
}
