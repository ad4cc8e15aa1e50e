/*
 * One Runnable that does one of two jobs, chosen by the mode its constructor fixes. It either
 * reports an error to a GatewayCallback or passes a share result to
 * RNShareModule.handleShareResult. The first constructor takes the mode from its caller and stores
 * the request id in data. The second always sets mode 2 and stores the Promise in data, so run()
 * casts data to match the mode.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.facebook.react.bridge.Promise;
import com.dalveren.addon.share.bridge.react.RNShareModule;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class CallbackDispatchRunnable implements Runnable {
    /**
     * Holds the request id String in modes 0 and 1 and the Promise in mode 2.
     */
    public final Object data;
    public final int error;
    public final int mode;
    public final String msg;
    public final Object target;

    /**
     * No check ties the mode to the target type; a GatewayCallback given with any mode other than
     * 0 or 1 would fail the cast in run().
     */
    public CallbackDispatchRunnable(GatewayCallback gatewayCallback, int error2, String msg2, String requestId, int i) {
        this.mode = i;
        this.target = gatewayCallback;
        this.error = error2;
        this.msg = msg2;
        this.data = requestId;
    }

    public CallbackDispatchRunnable(String msg2, RNShareModule shareModule, int error2, Promise promise) {
        this.mode = 2;
        this.msg = msg2;
        this.target = shareModule;
        this.error = error2;
        this.data = promise;
    }

    @Override
    public final void run() {
        int i = this.mode;
        int i2 = this.error;
        String str = this.msg;
        // Modes 0 and 1 deliver a gateway error; any other mode hands over to the share module.
        switch (i) {
            case 0:
                ((GatewayCallback) this.target).onError(i2, str, (String) this.data);
                return;
            case 1:
                ((GatewayCallback) this.target).onError(i2, str, (String) this.data);
                return;
            default:
                RNShareModule.handleShareResult(str, (RNShareModule) this.target, i2, (Promise) this.data);
                return;
        }
    }
}
