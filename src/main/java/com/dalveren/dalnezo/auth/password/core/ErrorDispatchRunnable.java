/*
 * Captures a PasswordCallback, a code and a GatewayResponse, so that an error report can be
 * deferred and delivered when run() is called.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.ixbevo.network.gateway.api.GatewayResponse;

public final class ErrorDispatchRunnable implements Runnable {
    public final PasswordCallback callback;
    public final GatewayResponse error;
    public final int errorCode;

    public ErrorDispatchRunnable(PasswordCallback passwordCallback, int i, GatewayResponse response2) {
        this.callback = passwordCallback;
        this.errorCode = i;
        this.error = response2;
    }

    @Override
    public final void run() {
        PasswordCallback passwordCallback = this.callback;
        int i = this.errorCode;
        GatewayResponse response2 = this.error;
        // The stored code goes first and the response's own code second; its message fills both
        // remaining arguments. A null response would throw here.
        passwordCallback.onError(i, response2.code, response2.message, response2.message);
    }
}
