/*
 * Forwards a change-password outcome to a ResponseCallback, then logs the exit with AuthAnalytics.
 * Both the error and the success path use the same fixed scenario id.
 */
package com.dalveren.addons.sspauthsdk.impl;

import com.dalveren.addons.sspauthsdk.proto.ResponseCallback;
import com.dalveren.dalnezo.auth.auth.model.param.ChangePasswordResult;
import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;

public final class ChangePasswordCallback implements ICallback {
    public final ResponseCallback callback;

    public ChangePasswordCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, int statusCode, String msg, String msgDebug) {
        callback.onFailed(errorCode, statusCode, msg, msgDebug);
        // Analytics gets only the error code and message, while the caller also receives the
        // status code and debug text.
        AuthAnalytics.trackExit("26310dc9-3238-4ac0-a171-cccc07ff232c", errorCode, msg);
    }

    @Override
    public final void onSuccess(Object o) {
        ChangePasswordResult result = (ChangePasswordResult) o;

        // The caller is notified before the exit is logged, so if onSuccess throws, no success
        // exit is recorded.
        callback.onSuccess(result);
        AuthAnalytics.trackExit("26310dc9-3238-4ac0-a171-cccc07ff232c", 0, "success");
    }
}
