/*
 * Captcha step of the forget-password flow. createBinding builds a CaptchaBinding from
 * spp_verify_captcha_fragment. onArgumentsReady resets the start time, reports entry to
 * ForgetPasswordTracker, wires the continue button and observes six CaptchaViewModel LiveData
 * streams: phone number, send error, verify success, timer state, verify error and send success.
 * The observers use the view lifecycle owner, so they stop receiving updates once the view is
 * destroyed. A back press only reports an exit error to the tracker.
 */
package com.dalveren.dalnezo.auth.password.ui.forgetpp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renreren.login.ui.activity.CallbackDispatcher2;
import com.renreren.login.ui.activity.CallbackHandler;
import com.renreren.login.ui.activity.DispatchingCallback;
import com.renreren.login.ui.activity.LoginCompletionCallback;
import com.beeasy.renreren.R;
import com.google.android.exoplayer2.j0;
import com.dalveren.dalnezo.auth.databinding.CaptchaBinding;
import com.dalveren.dalnezo.auth.password.ui.view.PasswordViewModel;
import com.dalveren.dalnezo.common.ui.BackPressHandler;
import com.dalveren.dalnezo.common.ui.BaseFragment;
import com.dalveren.ui.component.button.PButton;

public class VerifyCaptchaFragment extends BaseFragment implements BackPressHandler {
    public static final int flag = 0;
    /**
     * Set at construction, then reset in onArgumentsReady. The tracker's enter and exit events
     * both receive this value.
     */
    public long startTime = System.currentTimeMillis();

    @NonNull
    @Override
    public Class<CaptchaViewModel> getViewModelClass() {
        return CaptchaViewModel.class;
    }
    public PasswordViewModel captchaViewState;
    /** The loading dialog while an OTP is requested, kept to dismiss it. */
    public android.app.Dialog loadingDialog;

    @Override
    @NonNull
    public final ViewBinding createBinding(@NonNull LayoutInflater inflater) {
        View viewRoot = inflater.inflate(R.layout.spp_verify_captcha_fragment, null, false);
        // id is updated before each lookup, so when the throw is reached it names the first view
        // that was missing. For example, if tv_phone_number is absent, the message names it and
        // not btn_continue.
        int id = R.id.btn_continue;
        PButton btnContinue = viewRoot.findViewById(id);
        if (btnContinue != null) {
            id = R.id.tv_phone_number;
            TextView tvPhoneNumber = viewRoot.findViewById(id);
            if (tvPhoneNumber != null) {
                id = R.id.tv_tips_content;
                TextView tvTipsContent = viewRoot.findViewById(id);
                if (tvTipsContent != null) {
                    return new CaptchaBinding((ConstraintLayout) viewRoot, btnContinue, tvPhoneNumber);
                }
            }
        }
        String missingId = viewRoot.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onArgumentsReady(@NonNull Bundle args) {
        this.startTime = System.currentTimeMillis();
        // Bundle.getBoolean returns false when the key is absent.
        boolean isDowngraded = args.getBoolean("key_forget_password_is_downgraded");
        // Reports entry into the OTP flow, not a captcha flow, along with the downgrade flag and
        // start time.
        ForgetPasswordTracker.trackEnterFlow(ForgetPasswordTracker.Flow.OTP.getValue(), isDowngraded, this.startTime);
        ((CaptchaBinding)this.getContentBinding()).continueButton.setOnClickListener((View.OnClickListener)(new CaptchaClickListener(this, 0)));
        ((CaptchaViewModel)this.getViewModel()).phoneNumberLiveData.observe(this.getViewLifecycleOwner(), new CaptchaTextObserver(this));
        ((CaptchaViewModel)this.getViewModel()).sendErrorLiveData.observe(this.getViewLifecycleOwner(), new j0(this, 7));
        ((CaptchaViewModel)this.getViewModel()).verifySuccessLiveData.observe(this.getViewLifecycleOwner(), new CallbackHandler(this, 9));
        ((CaptchaViewModel)this.getViewModel()).timerStateLiveData.observe(this.getViewLifecycleOwner(), new CallbackDispatcher2(this, 9));
        ((CaptchaViewModel)this.getViewModel()).verifyErrorLiveData.observe(this.getViewLifecycleOwner(), new DispatchingCallback(this, 12));
        ((CaptchaViewModel)this.getViewModel()).sendSuccessLiveData.observe(this.getViewLifecycleOwner(), new LoginCompletionCallback(this, 7));
    }

    @Override
    public void onBackPressed() {
        // Records an exit with code -1 and "System error", measured from startTime. Nothing else
        // happens here.
        ForgetPasswordTracker.trackExitError(ForgetPasswordTracker.Flow.OTP.getValue(), this.startTime, -1, "System error");
    }
}
