/*
 * Passes VerifyPinResult outcomes from the password layer straight to an auth-layer ICallback,
 * with no conversion. Errors keep all four values, and a success hands over the same result object
 * it received.
 */
package com.dalveren.dalnezo.auth.password;

import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.password.model.param.VerifyPinResult;

public final class VerifyPinCallback implements PasswordCallback<VerifyPinResult> {
    public final ICallback callback;

    public VerifyPinCallback(ICallback callback) {
        this.callback = callback;
    }

    @Override // com.dalveren.dalnezo.auth.password.PasswordCallback
    public final void onError(int errorCode, int remoteErrorCode, String msg, String requestId) {
        this.callback.onError(errorCode, remoteErrorCode, msg, requestId);
    }

    @Override // com.dalveren.dalnezo.auth.password.PasswordCallback
    public final void onSuccess(VerifyPinResult verifyPinResult) {
        this.callback.onSuccess(verifyPinResult);
    }
}
