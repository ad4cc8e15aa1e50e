/*
 * Forwards whether a password is set to a ResponseCallback, then records the exit with
 * AuthAnalytics. Both paths pass an empty scenario string.
 */
package com.dalveren.addons.sspauthsdk.impl;

import com.dalveren.addons.sspauthsdk.proto.ResponseCallback;
import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.auth.model.param.IsPasswordSetResult;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;

public final class IsPasswordSetCallback implements ICallback {
    public final ResponseCallback callback;

    public IsPasswordSetCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, int statusCode, String msg, String msgDebug) {
        callback.onFailed(errorCode, statusCode, msg, msgDebug);
        AuthAnalytics.trackExit("", errorCode, msg);
    }

    @Override
    public final void onSuccess(Object o) {
        // A payload of any other type throws ClassCastException before anything is forwarded.
        IsPasswordSetResult result = (IsPasswordSetResult) o;

        // Exit code 0 and the message "success" are logged only after the caller returns normally.
        callback.onSuccess(result);
        AuthAnalytics.trackExit("", 0, "success");
    }
}
