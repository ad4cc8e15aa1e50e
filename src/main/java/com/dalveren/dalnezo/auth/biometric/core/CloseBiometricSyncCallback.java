/*
 * Receives the result of the closed-state sync that BiometricClient sends. Both outcomes are only
 * logged, so the sync never reports back to a caller.
 */
package com.dalveren.dalnezo.auth.biometric.core;

import logging.FlowRegistry;

import com.dalveren.dalnezo.auth.biometric.model.param.CloseBiometricResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class CloseBiometricSyncCallback implements GatewayCallback<CloseBiometricResponse> {
    @Override
    public void onSuccess(CloseBiometricResponse closeBiometricResponse) {
        FlowRegistry.log(4, "biometric_is_open", "生物识别 - 是否已开通：后台同步关闭状态，请求成功");
    }

    @Override
    public void onError(int code, String message, String extra) {
        FlowRegistry.log(5, "biometric_is_open", "生物识别 - 是否已开通：后台同步关闭状态，后台请求失败");
    }
}
