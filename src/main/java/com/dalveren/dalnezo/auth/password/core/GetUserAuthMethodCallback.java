/*
 * Reduces the gateway list of the user's auth methods to an IsPasswordSetBean, the type that
 * IsPasswordSetCallback accepts on success.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.dalveren.dalnezo.auth.password.model.bean.IsPasswordSetBean;
import com.dalveren.dalnezo.auth.password.model.param.GetUserAuthMethodResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class GetUserAuthMethodCallback implements GatewayCallback<GetUserAuthMethodResponse> {
    public final PasswordCallback callback;

    public GetUserAuthMethodCallback(PasswordCallback callback2) {
        this.callback = callback2;
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onSuccess(GetUserAuthMethodResponse getUserAuthMethodResponse) {
        IsPasswordSetBean isPasswordSetBean = new IsPasswordSetBean();
        // Auth method 1 means a PIN has been set.
        isPasswordSetBean.isSet = getUserAuthMethodResponse.auth_methods.contains(1);
        this.callback.onSuccess(isPasswordSetBean);
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onError(int i, String str, String str2) {
        int mapErrorCode = RemoteErrorMapper.mapErrorCode(i);
        // The mapped code goes first, then the raw gateway code, then the message in both
        // remaining slots.
        this.callback.onError(mapErrorCode, i, str, str);
    }
}
