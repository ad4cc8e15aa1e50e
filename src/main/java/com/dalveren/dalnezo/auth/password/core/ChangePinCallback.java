/*
 * Bridges the gateway reply for a pin change to a PasswordErrorCallback. A success passes the
 * ChangePinResponse on unchanged. An error is reported through onFailure, with the gateway code
 * first mapped by RemoteErrorMapper.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.dalnezo.auth.password.PasswordErrorCallback;
import com.dalveren.dalnezo.auth.password.model.param.ChangePinResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class ChangePinCallback implements GatewayCallback<ChangePinResponse> {
    public final PasswordErrorCallback callback;

    public ChangePinCallback(PasswordErrorCallback callback2) {
        this.callback = callback2;
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onSuccess(ChangePinResponse changePinResponse) {
        this.callback.onSuccess(changePinResponse);
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onError(int i, String str, String str2) {
        // The message fills both the code and message arguments, and the request id goes last.
        this.callback.onFailure(RemoteErrorMapper.mapErrorCode(i), str, str, str2);
    }
}
