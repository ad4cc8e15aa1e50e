package com.dalveren.dalnezo.auth.password.ui.forgetpp;

import android.view.View;

import com.dalveren.dalnezo.auth.databinding.OtpBinding;
import com.dalveren.ui.component.input.PVerificationInput;

/**
 * The OTP screen's reaction to typing: a complete code enables the next button; a shorter one
 * hides the error and disables it.
 */
public final class OtpInputListener implements PVerificationInput.OTPInputListener {
    public final OtpBinding binding;

    public OtpInputListener(OtpBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onInputComplete() {
        binding.nextButton.setEnabled(true);
    }

    @Override
    public void onInputIncomplete() {
        binding.errorText.setVisibility(View.GONE);
        binding.nextButton.setEnabled(false);
    }
}
