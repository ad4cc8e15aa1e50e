/*
 * Starts an OTP login once the verification-code field reports that its input is complete. The
 * entered code, the activity's terms and its needPreLogin flag are passed, together with the
 * activity, to the view model's login.
 */
package com.renreren.login.ui.activity;

import android.text.TextUtils;

import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.widget.edittext.VerifyCodeEditText;

public final class OtpCompletedListener implements VerifyCodeEditText.OnCompleteInputListener {
    public final LoginOTPActivity activity;

    public OtpCompletedListener(LoginOTPActivity loginOTPActivity) {
        this.activity = loginOTPActivity;
    }

    @Override // com.ixbevo.widget.edittext.VerifyCodeEditText.OnCompleteInputListener
    public final void onComplete(VerifyCodeEditText verifyCodeEditText) {
        SdkUtil.logInfo("LoginOTPActivity", "otp input completed");
        // Completion with an empty field starts no login; only non-empty text is sent on.
        if (!TextUtils.isEmpty(verifyCodeEditText.getText())) {
            LoginOTPActivity loginOTPActivity = this.activity;
            LoginOTPViewModel loginOTPViewModel = loginOTPActivity.viewModel;
            String text = verifyCodeEditText.getText();
            LoginOTPActivity loginOTPActivity2 = this.activity;
            // Passes the activity's terms (none recorded: an empty list) and needPreLogin as they
            // stand at the moment of completion.
            loginOTPViewModel.login(loginOTPActivity, text, loginOTPActivity2.terms != null ? loginOTPActivity2.terms : new java.util.ArrayList<>(), loginOTPActivity2.needPreLogin);
        }
    }
}
