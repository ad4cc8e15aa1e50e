/*
 * Unwraps the gateway captcha reply for the forgot-pin flow. A success hands only the base64Image
 * string to the PasswordCallback, not the whole response.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.dalveren.dalnezo.auth.password.model.param.GenCaptchaResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class ForgetPasswordCaptchaCallback implements GatewayCallback<GenCaptchaResponse> {
    public final PasswordCallback callback;

    public ForgetPasswordCaptchaCallback(PasswordCallback callback2) {
        this.callback = callback2;
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onSuccess(GenCaptchaResponse genCaptchaResponse) {
        this.callback.onSuccess(genCaptchaResponse.base64Image);
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onError(int i, String str, String str2) {
        // The raw gateway code fills both code slots without passing through RemoteErrorMapper,
        // and the message fills the last two.
        this.callback.onError(i, i, str, str);
    }
}
