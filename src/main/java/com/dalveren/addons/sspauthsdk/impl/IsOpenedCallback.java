/*
 * Reports to a ResponseCallback whether biometrics are opened. Errors are forwarded and then
 * logged, while a success is logged and then forwarded.
 */
package com.dalveren.addons.sspauthsdk.impl;

import com.dalveren.addons.sspauthsdk.proto.ResponseCallback;
import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.biometric.model.bean.IsOpenedResult;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;

public final class IsOpenedCallback implements ICallback {
    public final ResponseCallback callback;

    public IsOpenedCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, int statusCode, String msg, String msgDebug) {
        // All four error fields reach the caller unchanged; analytics receives only the code and
        // the message.
        callback.onFailed(errorCode, statusCode, msg, msgDebug);
        AuthAnalytics.trackExit("", errorCode, msg);
    }

    @Override
    public final void onSuccess(Object o) {
        // Throws ClassCastException for any payload other than IsOpenedResult, before the exit is
        // logged.
        IsOpenedResult result = (IsOpenedResult) o;

        AuthAnalytics.trackExit("", 0, "success");
        callback.onSuccess(result);
    }
}
