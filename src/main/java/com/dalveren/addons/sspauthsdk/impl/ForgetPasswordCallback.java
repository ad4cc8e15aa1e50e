/*
 * Bridges the forgot-password result from the auth library to a ResponseCallback, passing all four
 * error fields through unchanged. The exit is logged afterwards.
 */
package com.dalveren.addons.sspauthsdk.impl;

import com.dalveren.addons.sspauthsdk.proto.ResponseCallback;
import com.dalveren.dalnezo.auth.auth.model.param.ForgetPasswordResult;
import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;

public final class ForgetPasswordCallback implements ICallback {
    public final ResponseCallback callback;

    public ForgetPasswordCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, int statusCode, String msg, String msgDebug) {
        callback.onFailed(errorCode, statusCode, msg, msgDebug);
        AuthAnalytics.trackExit("", errorCode, msg);
    }

    @Override
    public final void onSuccess(Object o) {
        // The untyped payload must be a ForgetPasswordResult; any other type throws
        // ClassCastException, and nothing is forwarded or logged.
        ForgetPasswordResult result = (ForgetPasswordResult) o;

        callback.onSuccess(result);
        AuthAnalytics.trackExit("", 0, "success");
    }
}
