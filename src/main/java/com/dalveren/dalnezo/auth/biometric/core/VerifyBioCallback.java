/*
 * Adapts the auth endpoint's response for LocalVerifyCallback: on success, the response's
 * auth_code becomes the VerifyBioResult's secureToken.
 */
package com.dalveren.dalnezo.auth.biometric.core;

import com.dalveren.dalnezo.auth.auth.model.param.AuthResponse;
import com.dalveren.dalnezo.auth.biometric.BiometricCallback;
import com.dalveren.dalnezo.auth.biometric.model.bean.VerifyBioResult;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class VerifyBioCallback implements GatewayCallback<AuthResponse> {
    public final BiometricCallback callback;

    public VerifyBioCallback(BiometricCallback biometricCallback) {
        this.callback = biometricCallback;
    }

    @Override
    public void onSuccess(AuthResponse authResponse) {
        VerifyBioResult verifyBioResult = new VerifyBioResult();
        verifyBioResult.secureToken = authResponse.auth_code;
        this.callback.onSuccess(verifyBioResult);
    }

    @Override
    public void onError(int code, String message, String extra) {
        // Server code 102014 becomes 90002, the code BiometricVerifyTask uses when biometrics are
        // not opened. Any other code becomes 90000; for example, 500 gives (90000, 500).
        // originalCode keeps the server value.
        this.callback.onError(code == 102014 ? 90002 : 90000, code, message, message);
    }
}
