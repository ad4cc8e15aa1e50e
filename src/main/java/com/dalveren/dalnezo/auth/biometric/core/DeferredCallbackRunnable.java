/*
 * Holds a stored call to run later, for example on the main handler, where MainThreadCallback
 * posts gateway errors. The fields are typed Object because they hold either a GatewayCallback
 * with its error values or a Promise and an RNLocationModule.
 */
package com.dalveren.dalnezo.auth.biometric.core;

import com.facebook.react.bridge.Promise;
import com.dalveren.addon.location.bridge.react.RNLocationModule;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class DeferredCallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final String text;
    public final Object extra;
    public final int code;

    public DeferredCallbackRunnable(GatewayCallback gatewayCallback, int code, String text, String extra, int kind) {
        this.kind = kind;
        this.target = gatewayCallback;
        this.code = code;
        this.text = text;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Kinds 0 and 1 both call onError(code, text, extra). Any other kind, which the second
        // constructor sets to 2, calls getLocation(code, text, promise) on the stored module.
        int i = this.kind;
        if (i == 0) {
            ((GatewayCallback) this.target).onError(this.code, this.text, (String) this.extra);
        } else if (i == 1) {
            ((GatewayCallback) this.target).onError(this.code, this.text, (String) this.extra);
        } else {
            ((RNLocationModule) this.extra).getLocation(this.code, this.text, (Promise) this.target);
        }
    }

    public DeferredCallbackRunnable(Promise promise, String text, RNLocationModule rNLocationModule, int code) {
        this.kind = 2;
        this.target = promise;
        this.text = text;
        this.extra = rNLocationModule;
        this.code = code;
    }
}
