/*
 * OTP entry screen of the log-in flow. onCreate obtains the LoginOTPViewModel, stores the
 * encrypted_phone_number extra on it as redirectUrl and observes its toast, login-result,
 * countdown and login-state LiveData. initViews reads the phone, display phone, pre-login flag and
 * terms from the Intent and wires the on-screen digit keyboard to the code input. The resend
 * button uses TargetClickListener kind 0, and analytics events go out on start, resume and back.
 */
package com.renreren.login.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.renreren.common.widget.input.KeyboardUtils;
import com.renreren.login.model.LoginResult;
import com.beeasy.renreren.R;
import com.google.gson.JsonObject;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.ixbevo.merge_common.services.AnalyticsTracker;
import com.ixbevo.widget.edittext.DeleteKeyListener;
import com.ixbevo.widget.edittext.VerifyCodeEditText;
import com.ixbevo.widget.keyboard.KeyboardDigitalNumView;
import com.dalnezo.biz.spp.auth.SppAuthMethod;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginOTPActivity extends LoginBaseActivity {
	public static final int DEFAULT_TYPE = 0;
	public KeyboardDigitalNumView keyboardView;
	public VerifyCodeEditText codeInput;
	public LoginOTPViewModel viewModel;
	public TextView resendButton;
	public boolean needPreLogin;
	public String phoneNumber;
	public String displayPhone;
	public ArrayList<SppAuthMethod> terms;

	@Override
	public final int getLayoutId() {
		return R.layout.p_activity_verification_code;
	}

	@Override
	public final void initViews() {
            if (this.getIntent() != null) {
               this.phoneNumber = this.getIntent().getStringExtra("phone_number");
               this.displayPhone = this.getIntent().getStringExtra("display_phone_number");
			   this.needPreLogin = this.getIntent().getBooleanExtra("LOGIN_OTP_NEED_PRE_LOGIN", false);
			   final Object obj = this.getIntent().getSerializableExtra("LOGIN_OTP_TERMS");
				// Terms are taken only when the extra is an ArrayList; otherwise terms stays null.
				if(obj instanceof ArrayList){
					try {
						this.terms = (ArrayList<SppAuthMethod>)obj;
					} catch (Exception ignore) {}
				}
            }

         this.setTitleBarVisible(true);
         // The system keyboard is hidden because digits come from the on-screen
         // KeyboardDigitalNumView.
         KeyboardUtils.hideKeyboard(this);
         this.keyboardView = (KeyboardDigitalNumView)this.findViewById(R.id.otpKeyboardView);
         this.keyboardView.setOnClickListenerForTrack(new OtpSupportClickListener(this));
         this.codeInput = (VerifyCodeEditText)this.findViewById(R.id.otpVerificationCode);
         // A keyboard handled by TargetClickListener's default branch expects its key callback to
         // be a DeleteKeyListener.
         this.keyboardView.setKeyClickCallBack(new DeleteKeyListener(this.codeInput));
         this.codeInput.setOnCompleteInputListener(new OtpCompletedListener(this));
         this.resendButton = (TextView)this.findViewById(R.id.btnResendOtp);
         this.resendButton.setOnClickListener(new TargetClickListener(this, 0));
		 // displayPhone is used when it is non-empty; a null or empty one falls back to the raw
		 // phoneNumber.
		 final String displayNumber = !TextUtils.isEmpty(this.displayPhone) ? this.displayPhone : this.phoneNumber;
		 ((TextView)this.findViewById(R.id.tvPhoneNumber)).setText(displayNumber);
	}

	@Override
	public final void handleLoginError(LoginResult error) {
		super.handleLoginError(error);
		com.chinanetcenter.wcs.android.entity.c.m(error.message, error.code, this.viewModel.redirectUrl);
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		FlowTracker.recordFlowEvent("login", "otp_click_back", null);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ViewModelProvider returns the same LoginOTPViewModel across configuration changes, so
		// its countdown and state outlive a rotated activity.
		this.viewModel = new ViewModelProvider(this).get(LoginOTPViewModel.class);
		if (this.getIntent() != null) {
			this.getIntent().getStringExtra("encrypted_phone_number");
			// redirectUrl is read again for analytics in onStart and on resend.
			this.viewModel.redirectUrl = this.getIntent().getStringExtra("encrypted_phone_number");
		}
		// With this activity as lifecycle owner, the observers are removed when it is destroyed.
		this.viewModel.toastLiveData.observe(this, new ResultCallbackAdapter(this, 0));
		this.viewModel.loginResultLiveData.observe(this, new LoginResultCallback(this, 0));
		this.viewModel.countdownLiveData.observe(this, new LoginCallbackAdapter(this, 0));
		this.viewModel.loginStateLiveData.observe(this, new LoginTaskCallback(this, 0));
		// phoneNumber is assigned only in initViews, so this copy carries a value only if
		// initViews has already run.
		this.viewModel.phoneNumber = this.phoneNumber;
	}

	@Override
	public final String getPageName() {
		return "otp";
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// countDownTimer may never have been started; cancelling it stops its callbacks from
		// reaching the destroyed screen.
		if (this.viewModel.countDownTimer != null) {
			this.viewModel.countDownTimer.cancel();
		}

	}

	@Override
	public final String getPageExtra() {
		return "login";
	}

	@Override
	public final void onResume() {
		super.onResume();
		JsonObject properties = new JsonObject();
		// Every resume reports phone_prefilled as 1.
		properties.addProperty("phone_prefilled", Integer.valueOf(1));
		ServiceRouter.instance.get(AnalyticsTracker.class).trackStart(properties);
		// The cooldown restarts on resume only while canResend is true.
		if (this.viewModel.canResend) {
			this.viewModel.startOtpCooldown();
		}

	}

	@Override
	public final void onStart() {
		super.onStart();
		JsonObject properties = com.chinanetcenter.wcs.android.entity.c.f(this.viewModel.redirectUrl);
		// "sms" is added as the verification method before the enter-verification-code action is
		// tracked.
		properties.addProperty("verification_method", "sms");
		ServiceRouter.instance.get(AnalyticsTracker.class).trackAction("shopee_pay_enter_verification_code", properties);
	}

	/** The link screen (request code 1) linked and logged the account in: the log-in ends as the phone log-in does. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			this.onLoginSucceeded();
		}
	}

	@Override
	@NonNull
	public final LoginOTPViewModel getViewModel() {
		return this.viewModel;
	}
}
