/*
 * Relays the gateway reply to a forgot-pin OTP send to a PasswordCallback. The SendOtpResponse
 * passes through unchanged. An error carries the RemoteErrorMapper code, the raw code, and the
 * message twice. PasswordCore wraps this callback in SendOtpMainThreadCallback, so both calls run
 * on the main thread.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.dalveren.dalnezo.auth.password.model.param.SendOtpResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class ForgetPasswordSendOtpCallback implements GatewayCallback<SendOtpResponse> {
    public final PasswordCallback callback;

    public ForgetPasswordSendOtpCallback(PasswordCallback callback2) {
        this.callback = callback2;
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onSuccess(SendOtpResponse sendOtpResponse) {
        this.callback.onSuccess(sendOtpResponse);
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onError(int i, String str, String str2) {
        int mapErrorCode = RemoteErrorMapper.mapErrorCode(i);
        this.callback.onError(mapErrorCode, i, str, str);
    }
}
