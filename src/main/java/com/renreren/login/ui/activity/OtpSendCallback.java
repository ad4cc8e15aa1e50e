/*
 * Sits between the OTP gateway request and the caller's callback. An error is posted as a
 * DispatchRunnable that logs it and calls onError with the same code and strings. A success is
 * posted as a kind-0 MultiTaskRunnable carrying the PreLoginRequest.
 */
package com.renreren.login.ui.activity;

import com.renreren.common.thread.RenrerenThreadPool;
import com.renreren.login.model.bean.PreLoginRequest;
import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * Wraps a callback so both outcomes are posted through RenrerenThreadPool before reaching it.
 */
public final class OtpSendCallback implements GatewayCallback {
    public final GatewayCallback callback;
    public final LoginOTPViewModel viewModel;

    public OtpSendCallback(LoginOTPViewModel loginOTPViewModel, GatewayCallback gatewayCallback) {
        this.viewModel = loginOTPViewModel;
        this.callback = gatewayCallback;
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onError(int i, String str, String str2) {
        RenrerenThreadPool.getInstance().post(new DispatchRunnable(i, str, this.callback, str2));
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onSuccess(Object obj) {
        // The success payload must be a PreLoginRequest; the cast runs on the calling thread,
        // before anything is posted.
        PreLoginRequest preLoginRequest = (PreLoginRequest) obj;
        RenrerenThreadPool.getInstance().post(new MultiTaskRunnable(this, this.callback, preLoginRequest, 0));
    }
}
