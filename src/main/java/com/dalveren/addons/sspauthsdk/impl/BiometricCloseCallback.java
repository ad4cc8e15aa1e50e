/*
 * Adapts the auth library's untyped ICallback to a ResponseCallback for closing biometrics. Each
 * outcome is first forwarded to the caller and then recorded as an exit with AuthAnalytics.
 */
package com.dalveren.addons.sspauthsdk.impl;

import com.dalveren.addons.sspauthsdk.proto.ResponseCallback;
import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.biometric.model.param.CloseResult;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;

public final class BiometricCloseCallback implements ICallback {
    public final ResponseCallback callback;

    public BiometricCloseCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, int statusCode, String msg, String msgDebug) {
        this.callback.onFailed(errorCode, statusCode, msg, msgDebug);
        AuthAnalytics.trackExit("", errorCode, msg);
    }

    @Override
    public final void onSuccess(Object o) {
        // Throws ClassCastException if the library returns anything other than a CloseResult,
        // before either the caller or analytics is notified.
        CloseResult r = (CloseResult) o;
        this.callback.onSuccess(r);
        AuthAnalytics.trackExit("", 0, "success");
    }
}
