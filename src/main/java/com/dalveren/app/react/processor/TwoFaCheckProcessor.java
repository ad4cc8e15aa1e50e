/*
 * Completes a pending two-factor login. If TwoFactorAuthService holds a pending check, its view
 * model, activity, phone, request number and term operations are used to build a POST to the
 * 2fa-login gateway path that expects an SppAuthResponse. The request is sent with a LoginCallback
 * bound to the same view model and activity. A success line is then logged and the pending check
 * is cleared, so a repeated message sends nothing.
 */
package com.dalveren.app.react.processor;

import android.app.Activity;

import com.renreren.login.core.OtpRequester;
import com.renreren.login.model.bean.LoginRequest;
import com.renreren.login.model.bean.ReqNoBody;
import com.renreren.login.ui.activity.LoginCallback;
import com.renreren.login.ui.activity.LoginOTPViewModel;
import com.renreren.login.ui.activity.TwoFaCheckState;
import com.renreren.support.service.twoFA.TwoFactorAuthService;
import com.google.gson.JsonElement;
import com.dalveren.app.web.processor.BaseWebProcessor;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.basesdk.network.NetworkClient;
import com.ixbevo.merge_common.core.login.LoginStore;
import com.ixbevo.network.gateway.api.GatewayRequest;
import com.dalnezo.biz.spp.auth.SppAuthResponse;

import java.util.ArrayList;
import java.util.Objects;

public final class TwoFaCheckProcessor extends BaseWebProcessor {

    @Override
    public final void process(JsonElement data) {
        TwoFactorAuthService.Listener pendingCheck = TwoFactorAuthService.pendingCheck;
        if (pendingCheck != null) {
            // The cast assumes the pending listener is a TwoFaCheckState; any other Listener
            // implementation throws ClassCastException here.
            TwoFaCheckState twoFaCheckState = (TwoFaCheckState) pendingCheck;
            LoginOTPViewModel loginOTPViewModel = twoFaCheckState.viewModel;
            Activity activity = twoFaCheckState.activity;
            String phone = twoFaCheckState.phone;
            String reqNo = twoFaCheckState.reqNo;
            ArrayList termOperations = twoFaCheckState.termOperations;

            OtpRequester loginCore = loginOTPViewModel.loginCore;
            Boolean isFirstLogin = LoginStore.INSTANCE.isFirstLogin();
            LoginCallback callback =
                    new LoginCallback(
                            loginOTPViewModel,
                            activity,
                            phone,
                            termOperations);

            // Throws NullPointerException when the view model has no loginCore; the exception
            // leaves before the pending check is cleared.
            Objects.requireNonNull(loginCore);
            LoginRequest request = new LoginRequest();
            request.setPhone(phone);
            request.setTermOperations(termOperations);
            request.setAppFirstLogin(isFirstLogin);
            // The request number travels nested in the flow2fa body rather than as a top-level
            // field of the request.
            ReqNoBody reqNoBody = new ReqNoBody();
            reqNoBody.setReqNo(reqNo);
            request.setFlow2fa(reqNoBody);
            GatewayRequest.Builder builder = new GatewayRequest.Builder<>();
            builder.path = "/user/v1/app/2fa-login";
            builder.body = request;
            builder.responseType = SppAuthResponse.class;
            builder.method = "POST";
            GatewayRequest request2 = builder.build();
            // The gateway response is handed to the callback built above, which carries the same
            // view model, activity, phone and term operations.
            NetworkClient.getInstance().send(request2, callback);
        }
        SdkUtil.logInfoService("TwoFACheckManager", "TwoFACheckManager--> success");
        // Cleared after the send, so each stored check is used once.
        TwoFactorAuthService.pendingCheck = null;
    }
}
