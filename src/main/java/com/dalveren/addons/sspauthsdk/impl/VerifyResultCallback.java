/*
 * Relays a verification outcome to a ResponseCallback and logs the exit under a scenario chosen by
 * whoever constructs it. As a result, the analytics label varies per instance rather than being
 * fixed.
 */
package com.dalveren.addons.sspauthsdk.impl;

import com.dalveren.addons.sspauthsdk.proto.ResponseCallback;
import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.auth.model.param.VerifyResult;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;

public final class VerifyResultCallback implements ICallback {
    public final ResponseCallback callback;
    /**
     * Passed unchanged to AuthAnalytics.trackExit on both the error and the success path.
     */
    public final String scenario;

    public VerifyResultCallback(
            ResponseCallback callback,
            String scenario
    ) {
        this.callback = callback;
        this.scenario = scenario;
    }

    @Override
    public final void onError(int errorCode, int statusCode, String msg, String msgDebug) {
        callback.onFailed(errorCode, statusCode, msg, msgDebug);
        AuthAnalytics.trackExit(scenario, errorCode, msg);
    }

    @Override
    public final void onSuccess(Object o) {
        // A payload that is not a VerifyResult throws ClassCastException before the caller is
        // notified.
        VerifyResult result = (VerifyResult) o;
        callback.onSuccess(result);
        AuthAnalytics.trackExit(scenario, 0, "success");
    }
}
