/*
 * Ends the open-biometric request for the caller of BiometricClient.openBiometric. Success logs
 * and returns a new OpenResult, ignoring the response body. Failure records analytics, clears the
 * user's cache, logs the code and message, and forwards the error.
 */
package com.dalveren.dalnezo.auth.biometric.core;

import logging.FlowRegistry;

import com.dalveren.dalnezo.auth.biometric.BiometricCallback;
import com.dalveren.dalnezo.auth.biometric.model.param.OpenBiometricResponse;
import com.dalveren.dalnezo.auth.biometric.model.param.OpenResult;
import com.dalveren.dalnezo.auth.common.util.AuthCommonUtil;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class OpenBiometricCallback implements GatewayCallback<OpenBiometricResponse> {
    public final BiometricCallback callback;
    public final String userId;

    public OpenBiometricCallback(BiometricCallback biometricCallback, String userId) {
        this.callback = biometricCallback;
        this.userId = userId;
    }

    @Override
    public void onSuccess(OpenBiometricResponse openBiometricResponse) {
        FlowRegistry.log(4, "biometric_open", "生物识别 - 开通生物识别：后台请求成功，开通成功");
        this.callback.onSuccess(new OpenResult());
    }

    @Override
    public void onError(int code, String message, String extra) {
        AuthAnalytics.logWithCode("open_biometric", 205009, "request open biometric fail", code, message);
        // clearCache runs before the caller's onError, so the caller is notified only after it
        // returns.
        AuthCommonUtil.clearCache(this.userId);
        FlowRegistry.log(5, "biometric_open", String.format("生物识别 - 开通生物识别：后台请求失败，开通失败：error code: %d, error msg: %s", Integer.valueOf(code), message));
        // code doubles as originalCode and message doubles as detail; extra is dropped.
        this.callback.onError(code, code, message, message);
    }
}
