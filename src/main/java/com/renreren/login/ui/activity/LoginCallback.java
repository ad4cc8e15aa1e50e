package com.renreren.login.ui.activity;

import android.app.Activity;

import com.dalnezo.biz.spp.auth.SppAuthMethod;
import com.dalnezo.biz.spp.auth.SppAuthResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.ixbevo.network.gateway.token.TokenInfo;

import java.util.ArrayList;

/**
 * Answer to the log-in sent after the two-factor check: the tokens are kept and the log-in
 * completes, or it fails like any OTP log-in.
 */
public final class LoginCallback implements GatewayCallback<SppAuthResponse> {
    public final LoginOTPViewModel viewModel;
    public final Activity activity;
    public final String phone;
    public final ArrayList<SppAuthMethod> termOperations;

    public LoginCallback(LoginOTPViewModel viewModel, Activity activity, String phone, ArrayList<SppAuthMethod> termOperations) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.phone = phone;
        this.termOperations = termOperations;
    }

    @Override
    public final void onSuccess(SppAuthResponse response) {
        // A missing uid fills both uid slots with an empty string, as the OTP log-in does.
        String uid = response.getUid() == null ? "" : String.valueOf(response.getUid());
        GatewayTokenManager.getInstance().saveToken(new TokenInfo(response.getAccessToken(), response.getAccessTokenExpireAt(),
                response.getRefreshToken(), uid, uid, response.getUidHash()));
        this.viewModel.completeLogin(response.getUid());
    }

    @Override
    public final void onError(int code, String message, String traceInfo) {
        this.viewModel.doLoginFail(this.activity, this.phone, code, message, traceInfo, this.termOperations);
    }
}
