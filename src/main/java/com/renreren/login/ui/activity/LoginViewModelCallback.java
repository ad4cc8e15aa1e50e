package com.renreren.login.ui.activity;

import com.renreren.common.thread.RenrerenThreadPool;
import com.renreren.login.model.bean.PreLoginRequest;
import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * Receives the answer to one OTP request of [outer] for [phone]; both outcomes are applied on the
 * pool's thread.
 */
public final class LoginViewModelCallback implements GatewayCallback<PreLoginRequest> {
    public final LoginViewModel outer;
    public final String phone;

    public LoginViewModelCallback(LoginViewModel outer, String phone) {
        this.outer = outer;
        this.phone = phone;
    }

    @Override
    public final void onSuccess(PreLoginRequest preLoginRequest) {
        RenrerenThreadPool.getInstance().execute(new TaskRunnable(this, preLoginRequest, this.phone, 0));
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onError(int i, String str2, String str3) {
        RenrerenThreadPool.getInstance().execute(new CallbackRunnable(this, str2, i, this.phone));
    }
}
