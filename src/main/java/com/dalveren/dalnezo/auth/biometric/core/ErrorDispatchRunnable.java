/*
 * Carries a gateway error to be replayed later; BiometricApi posts it to the main handler so that
 * onError runs on the main thread.
 */
package com.dalveren.dalnezo.auth.biometric.core;

import com.ixbevo.network.gateway.api.GatewayCallback;

public final class ErrorDispatchRunnable implements Runnable {
    public final int kind;
    public final GatewayCallback callback;
    public final int code;
    public final String message;
    public final String extra;

    public ErrorDispatchRunnable(GatewayCallback gatewayCallback, int code, String message, String extra, int kind) {
        this.kind = kind;
        this.callback = gatewayCallback;
        this.code = code;
        this.message = message;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Both branches make the same call, so any kind value delivers code, message and extra
        // unchanged.
        int i = this.kind;
        if (i == 0) {
            this.callback.onError(this.code, this.message, this.extra);
        } else {
            this.callback.onError(this.code, this.message, this.extra);
        }
    }
}
