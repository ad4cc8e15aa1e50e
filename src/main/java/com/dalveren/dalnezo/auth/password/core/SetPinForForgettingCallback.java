/*
 * Relays the reply to setting a new pin in the forgot-pin flow to a PasswordErrorCallback, passing
 * a success through unchanged.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.dalnezo.auth.password.PasswordErrorCallback;
import com.dalveren.dalnezo.auth.password.model.param.SetPinForForgettingResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class SetPinForForgettingCallback implements GatewayCallback<SetPinForForgettingResponse> {
    public final PasswordErrorCallback callback;

    public SetPinForForgettingCallback(PasswordErrorCallback callback2) {
        this.callback = callback2;
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onSuccess(SetPinForForgettingResponse response) {
        this.callback.onSuccess(response);
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onError(int i, String str, String str2) {
        // Errors use onFailure with RemoteErrorMapper's code, then the message in both the code
        // and message slots, then the request id.
        this.callback.onFailure(RemoteErrorMapper.mapErrorCode(i), str, str, str2);
    }
}
