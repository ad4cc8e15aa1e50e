/*
 * Reduces an OTP verification reply to its token string for a PasswordCallback, and maps gateway
 * errors through RemoteErrorMapper.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.dalveren.dalnezo.auth.password.model.param.VerifyOtpResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class VerifyOtpTokenCallback implements GatewayCallback<VerifyOtpResponse> {
    public final PasswordCallback callback;

    public VerifyOtpTokenCallback(PasswordCallback callback2) {
        this.callback = callback2;
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onSuccess(VerifyOtpResponse verifyOtpResponse) {
        // Only token is passed on, and a null token is forwarded as null.
        this.callback.onSuccess(verifyOtpResponse.token);
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onError(int errorCode, String errorMsg, String requestId) {
        // The mapped code and the raw code come first, then errorMsg in both the message and
        // request id slots; requestId itself is not passed on.
        this.callback.onError(RemoteErrorMapper.mapErrorCode(errorCode), errorCode, errorMsg, errorMsg);
    }
}
