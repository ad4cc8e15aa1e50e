/*
 * Adapts a close request's gateway result into a BiometricCallback. Success yields a new
 * CloseResult and ignores the response body; errors reuse code as originalCode and message as
 * detail, and extra is dropped.
 */
package com.dalveren.dalnezo.auth.biometric.core;

import com.dalveren.dalnezo.auth.biometric.BiometricCallback;
import com.dalveren.dalnezo.auth.biometric.model.param.CloseBiometricResponse;
import com.dalveren.dalnezo.auth.biometric.model.param.CloseResult;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class CloseResultCallback implements GatewayCallback<CloseBiometricResponse> {
    /**
     * Must be non-null, since neither method checks it.
     */
    public final BiometricCallback callback;

    public CloseResultCallback(BiometricCallback biometricCallback) {
        this.callback = biometricCallback;
    }

    @Override
    public void onSuccess(CloseBiometricResponse closeBiometricResponse) {
        this.callback.onSuccess(new CloseResult());
    }

    @Override
    public void onError(int code, String message, String extra) {
        this.callback.onError(code, code, message, message);
    }
}
