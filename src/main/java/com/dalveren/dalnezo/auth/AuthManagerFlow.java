package com.dalveren.dalnezo.auth;

import android.app.Activity;

import com.dalveren.dalnezo.auth.auth.AuthFlow;
import com.dalveren.dalnezo.auth.auth.model.bean.AuthVerifyBean;
import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.auth.model.param.VerifyInfo;
import com.dalveren.dalnezo.auth.auth.model.param.VerifyResult;

/** One verify request of the auth manager: its screen, request, caller and pre-check state. */
public final class AuthManagerFlow implements AuthFlow {
    public final VerifyManager authManager;
    public final Activity activity;
    public final VerifyInfo verifyInfo;
    public final ICallback<VerifyResult> callback;
    public final AuthVerifyBean verifyBean = new AuthVerifyBean();

    public AuthManagerFlow(VerifyManager authManager, Activity activity, VerifyInfo verifyInfo,
            ICallback<VerifyResult> callback) {
        this.authManager = authManager;
        this.activity = activity;
        this.verifyInfo = verifyInfo;
        this.callback = callback;
    }

    @Override
    public void startVerify(int authMethod) {
        if (authMethod == VerifyManager.AUTH_METHOD_BIOMETRIC) {
            authManager.verifyBiometric(activity, verifyInfo, callback);
        } else {
            authManager.verifyPin(activity, verifyInfo, callback);
        }
    }
}
