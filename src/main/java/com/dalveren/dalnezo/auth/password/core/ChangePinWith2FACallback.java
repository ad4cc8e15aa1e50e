/*
 * Bridges the gateway reply for a two-factor pin change to a PasswordErrorCallback, passing a
 * success through unchanged.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.dalnezo.auth.password.PasswordErrorCallback;
import com.dalveren.dalnezo.auth.password.model.param.ChangePinWith2FAResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class ChangePinWith2FACallback implements GatewayCallback<ChangePinWith2FAResponse> {
    public final PasswordErrorCallback callback;

    public ChangePinWith2FACallback(PasswordErrorCallback callback2) {
        this.callback = callback2;
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onSuccess(ChangePinWith2FAResponse response) {
        this.callback.onSuccess(response);
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onError(int i, String str, String str2) {
        // Errors go to onError rather than onFailure. They carry the mapped code and the raw
        // gateway code, then the message and request id.
        this.callback.onError(RemoteErrorMapper.mapErrorCode(i), i, str, str2);
    }
}
