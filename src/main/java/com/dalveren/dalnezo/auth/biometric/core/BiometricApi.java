/*
 * Holds a handler on the main looper that the MainThread callbacks use to move network results
 * onto the main thread. It also sends the request that closes biometrics on the server.
 */
package com.dalveren.dalnezo.auth.biometric.core;

import android.os.Handler;
import android.os.Looper;

import com.renreren.login.core.captcha.CaptchaDispatchTask;
import com.dalveren.dalnezo.auth.biometric.model.param.CloseBiometricResponse;
import com.ixbevo.basesdk.network.NetworkClient;
import com.ixbevo.network.gateway.api.GatewayCallback;
import com.ixbevo.network.gateway.api.GatewayRequest;

public final class BiometricApi {
    /**
     * Created with each BiometricApi and bound to the main looper, whichever thread builds it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends POST /user/v1/bio/close with no body, and both outcomes are posted to the main
     * handler. When gatewayCallback is null, the response is received but dropped.
     */
    public void requestCloseBiometric(GatewayCallback<CloseBiometricResponse> gatewayCallback) {
        GatewayRequest.Builder builder = new GatewayRequest.Builder<>();
        builder.path = "/user/v1/bio/close";
        builder.responseType = CloseBiometricResponse.class;
        builder.method = "POST";
        GatewayRequest request = builder.build();
        NetworkClient.getInstance().send(request, new GatewayCallback<CloseBiometricResponse>() {
            @Override
            public void onSuccess(final CloseBiometricResponse closeBiometricResponse) {
                final GatewayCallback callback = gatewayCallback;
                if (callback != null) {
                    BiometricApi.this.mainHandler.post(new CaptchaDispatchTask(callback, closeBiometricResponse, 4));
                }
            }

            @Override
            public void onError(final int code, final String message, final String extra) {
                final GatewayCallback callback = gatewayCallback;
                if (callback != null) {
                    // Kind 0 makes ErrorDispatchRunnable call onError with code, message and extra
                    // unchanged.
                    BiometricApi.this.mainHandler.post(new ErrorDispatchRunnable(callback, code, message, extra, 0));
                }
            }
        });
    }
}
