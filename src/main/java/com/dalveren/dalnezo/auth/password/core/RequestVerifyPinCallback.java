/*
 * Relays the reply to a pin verification request to a PasswordCallback, logging each outcome first
 * under the PasswordCore tag through SdkUtil.log.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.dalnezo.auth.auth.model.param.AuthResponse;
import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class RequestVerifyPinCallback implements GatewayCallback<AuthResponse> {
    public final PasswordCallback callback;

    public RequestVerifyPinCallback(PasswordCallback callback2) {
        this.callback = callback2;
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onSuccess(AuthResponse authResponse) {
        // The whole AuthResponse is concatenated into the log line, so its toString decides what
        // gets logged.
        SdkUtil.log("PasswordCore", "requestVerifyPin success, " + ("AuthResponse = " + authResponse));
        this.callback.onSuccess(authResponse);
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onError(int i, String str, String str2) {
        SdkUtil.log("PasswordCore", "requestVerifyPin error, code = " + i + ", msg = " + str);
        int mapErrorCode = RemoteErrorMapper.mapErrorCode(i);
        // The mapped code goes first and the raw gateway code second, with the message in both
        // remaining slots.
        this.callback.onError(mapErrorCode, i, str, str);
    }
}
