/*
 * Turns the gateway reply to the pin strength check into PasswordCallback calls.
 * PasswordCore.checkPinStrength creates it wrapped in PostingCheckPinStrengthCallback.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.dalveren.dalnezo.auth.password.model.param.CheckPinStrengthResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class CheckPinStrengthCallback implements GatewayCallback<CheckPinStrengthResponse> {
    public final PasswordCallback callback;

    public CheckPinStrengthCallback(PasswordCallback callback2) {
        this.callback = callback2;
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onSuccess(CheckPinStrengthResponse checkPinStrengthResponse) {
        this.callback.onSuccess(checkPinStrengthResponse);
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onError(int errorCode, String errorMsg, String requestId) {
        // The mapped code comes first and the raw gateway code second. errorMsg fills both of the
        // last two arguments, and requestId is not passed on.
        this.callback.onError(RemoteErrorMapper.mapErrorCode(errorCode), errorCode, errorMsg, errorMsg);
    }
}
