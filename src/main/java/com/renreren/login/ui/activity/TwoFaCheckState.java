package com.renreren.login.ui.activity;

import android.app.Activity;

import com.renreren.support.service.twoFA.TwoFactorAuthService;
import com.dalnezo.biz.spp.auth.SppAuthMethod;

import java.util.ArrayList;

/**
 * A log-in held back by the two-factor check: what the 2FA log-in request needs once the check
 * passes.
 */
public final class TwoFaCheckState implements TwoFactorAuthService.Listener {
    public final LoginOTPViewModel viewModel;
    public final Activity activity;
    public final String phone;
    public final String reqNo;
    public final ArrayList<SppAuthMethod> termOperations;

    public TwoFaCheckState(LoginOTPViewModel viewModel, Activity activity, String phone, String reqNo, ArrayList<SppAuthMethod> termOperations) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.phone = phone;
        this.reqNo = reqNo;
        this.termOperations = termOperations;
    }
}
