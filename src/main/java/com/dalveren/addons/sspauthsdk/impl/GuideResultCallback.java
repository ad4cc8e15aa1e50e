/*
 * Relays the outcome of the biometric guide flow to a ResponseCallback and logs the exit under a
 * fixed scenario id. BiometricOpenCallback passes the same id to getScenarioWithDefault.
 */
package com.dalveren.addons.sspauthsdk.impl;

import com.dalveren.addons.sspauthsdk.proto.ResponseCallback;
import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.biometric.model.param.GuideResult;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;

public final class GuideResultCallback implements ICallback {
    public final ResponseCallback callback;

    public GuideResultCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, int statusCode, String msg, String msgDebug) {
        callback.onFailed(errorCode, statusCode, msg, msgDebug);
        AuthAnalytics.trackExit("c3782f07-d72a-4f58-93d0-111ff20a38ad", errorCode, msg);
    }

    @Override
    public final void onSuccess(Object data) {
        // A payload that is not a GuideResult throws here, so neither the caller nor analytics
        // learns of the success.
        GuideResult result = (GuideResult) data;
        callback.onSuccess(result);
        AuthAnalytics.trackExit("c3782f07-d72a-4f58-93d0-111ff20a38ad", 0, "success");
    }
}
