package com.dalveren.dalnezo.auth.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.ui.component.button.PButton;
import com.dalveren.ui.component.input.PVerificationInput;

/** The views of spp_fragment_verify_otp, looked up by VerifyOTPFragment.createBinding. */
public final class OtpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PButton nextButton;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final PVerificationInput otpInput;

    @NonNull
    public final TextView phoneNumberText;

    @NonNull
    public final TextView resendText;

    public OtpBinding(@NonNull LinearLayout rootView, @NonNull PButton nextButton, @NonNull TextView errorText,
            @NonNull PVerificationInput otpInput, @NonNull TextView phoneNumberText, @NonNull TextView resendText) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.errorText = errorText;
        this.otpInput = otpInput;
        this.phoneNumberText = phoneNumberText;
        this.resendText = resendText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
