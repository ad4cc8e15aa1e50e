package com.dalveren.dalnezo.auth.password.ui.forgetpp;

import com.dalveren.dalnezo.auth.databinding.OtpBinding;

/**
 * The OTP screen as a forgot-PIN step: its next button is the submit button, its error text the
 * error view.
 */
public final class OtpInputListener extends ForgetPpPage {

    public OtpInputListener(OtpBinding binding) {
        super(binding.nextButton, binding.errorText);
    }
}
