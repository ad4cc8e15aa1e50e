/*
 * Passes the result of the biometric availability check to a ResponseCallback. Unlike the password
 * callbacks, its success path logs the exit before it notifies the caller.
 */
package com.dalveren.addons.sspauthsdk.impl;

import com.dalveren.addons.sspauthsdk.proto.ResponseCallback;
import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.biometric.model.bean.IsAvailableResult;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;

public final class IsAvailableCallback implements ICallback {
    public final ResponseCallback callback;

    public IsAvailableCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, int statusCode, String msg, String msgDebug) {
        callback.onFailed(errorCode, statusCode, msg, msgDebug);
        // On error the order is reversed: the caller hears first and the exit is logged second.
        AuthAnalytics.trackExit("", errorCode, msg);
    }

    @Override
    public final void onSuccess(Object o) {
        IsAvailableResult result = (IsAvailableResult) o;

        // Logging first means the success exit is recorded even if the caller's onSuccess throws.
        AuthAnalytics.trackExit("", 0, "success");
        callback.onSuccess(result);
    }
}
