/*
 * Adapts a password-layer result to the auth layer's ICallback. Errors pass through with all four
 * values unchanged. A success copies the single isSet flag from the IsPasswordSetBean into a new
 * IsPasswordSetResult and hands that on.
 */
package com.dalveren.dalnezo.auth.password;

import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.auth.model.param.IsPasswordSetResult;
import com.dalveren.dalnezo.auth.password.model.bean.IsPasswordSetBean;

public final class IsPasswordSetCallback implements PasswordCallback<IsPasswordSetBean> {
    public final ICallback callback;

    public IsPasswordSetCallback(ICallback callback) {
        this.callback = callback;
    }

    @Override // com.dalveren.dalnezo.auth.password.PasswordCallback
    public final void onError(int errorCode, int remoteErrorCode, String msg, String requestId) {
        this.callback.onError(errorCode, remoteErrorCode, msg, requestId);
    }

    @Override // com.dalveren.dalnezo.auth.password.PasswordCallback
    public final void onSuccess(IsPasswordSetBean isPasswordSetBean) {
        // A fresh result object is built on each call, so the bean itself never reaches the auth
        // caller.
        IsPasswordSetResult isPasswordSetResult = new IsPasswordSetResult();
        isPasswordSetResult.isSet = isPasswordSetBean.isSet;
        this.callback.onSuccess(isPasswordSetResult);
    }
}
