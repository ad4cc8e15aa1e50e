/*
 * Relays the result of opening biometrics to a ResponseCallback. It then records the exit under a
 * scenario label that openInfo.getScenarioWithDefault computes from a fixed id.
 */
package com.dalveren.addons.sspauthsdk.impl;

import com.dalveren.addons.sspauthsdk.proto.ResponseCallback;
import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.biometric.model.bean.BiometricOpenInfo;
import com.dalveren.dalnezo.auth.biometric.model.param.OpenResult;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;

public final class BiometricOpenCallback implements ICallback {
    public final ResponseCallback callback;
    /**
     * Read on every outcome to get the scenario label; a null value makes both handlers throw
     * after the caller has already been notified.
     */
    public final BiometricOpenInfo openInfo;

    public BiometricOpenCallback(ResponseCallback callback, BiometricOpenInfo openInfo) {
        this.callback = callback;
        this.openInfo = openInfo;
    }

    @Override
    public final void onError(int errorCode, int statusCode, String msg, String msgDebug) {
        callback.onFailed(errorCode, statusCode, msg, msgDebug);
        AuthAnalytics.trackExit(openInfo.getScenarioWithDefault("c3782f07-d72a-4f58-93d0-111ff20a38ad"), errorCode, msg);
    }

    @Override
    public final void onSuccess(Object o) {
        OpenResult result = (OpenResult) o;

        callback.onSuccess(result);
        // Exit code 0 marks success in the same slot that onError fills with the library's error
        // code.
        AuthAnalytics.trackExit(openInfo.getScenarioWithDefault("c3782f07-d72a-4f58-93d0-111ff20a38ad"), 0, "success");
    }
}
