/*
 * Entry point for enabling biometrics on the server and for syncing a closed state. openBiometric
 * builds the request and sends it through MainThreadOpenCallback, which reposts to the main
 * thread, and then through OpenBiometricCallback, which logs and adapts the result for the caller.
 * LocalVerifyCallback also reads the api field to reach the same main handler.
 */
package com.dalveren.dalnezo.auth.biometric.core;

import logging.FlowRegistry;

import com.dalveren.dalnezo.auth.biometric.BiometricCallback;
import com.dalveren.dalnezo.auth.biometric.model.param.OpenBiometricRequest;
import com.dalveren.dalnezo.auth.biometric.model.param.OpenBiometricResponse;
import com.dalveren.dalnezo.auth.biometric.model.param.OpenResult;
import com.ixbevo.basesdk.config.ModuleConfig;
import com.ixbevo.basesdk.network.NetworkClient;
import com.ixbevo.network.gateway.api.GatewayRequest;

public final class BiometricClient {
    public BiometricApi api = new BiometricApi();

    public void openBiometric(String userId, String authCode, String publicKey, String scenario, BiometricCallback<OpenResult> biometricCallback) {
        // Fails fast, before any request is built, because every outcome is delivered through this
        // callback.
        if (biometricCallback == null) {
            throw new IllegalArgumentException("Error : call back is null");
        }
        OpenBiometricRequest openBiometricRequest = new OpenBiometricRequest();
        // userId is not sent; it only goes to OpenBiometricCallback, which clears that user's
        // cache on failure.
        openBiometricRequest.auth_code = authCode;
        openBiometricRequest.public_key = publicKey;
        openBiometricRequest.scenario = scenario;
        BiometricApi biometricApi = this.api;
        OpenBiometricCallback openBiometricCallback = new OpenBiometricCallback(biometricCallback, userId);
        GatewayRequest.Builder builder = new GatewayRequest.Builder<>();
        builder.path = "/user/v1/bio/open";
        builder.body = openBiometricRequest;
        builder.responseType = OpenBiometricResponse.class;
        builder.method = "POST";
        GatewayRequest request = builder.build();
        NetworkClient.getInstance().send(request, new MainThreadOpenCallback(biometricApi, openBiometricCallback));
    }

    public void syncBiometricClosedState() {
        FlowRegistry.log(4, "biometric_is_open", "requestUpdateBiometricClosedState");
        boolean readBoolean = ModuleConfig.INSTANCE.readBoolean("authsdk_config", "sync_biometric_close", false);
        FlowRegistry.log(4, "biometric_is_open", "同步状态开关为 sync_biometric_close " + readBoolean);
        // The switch defaults to false, so no close request is sent unless a true value is stored.
        if (!readBoolean) {
            return;
        }
        this.api.requestCloseBiometric(new CloseBiometricSyncCallback());
    }
}
