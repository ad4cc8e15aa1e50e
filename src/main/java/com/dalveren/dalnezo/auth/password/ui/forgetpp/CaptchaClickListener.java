package com.dalveren.dalnezo.auth.password.ui.forgetpp;

import android.view.View;

/** The Continue button of the OTP request step (type 0): asks for the OTP. */
public final class CaptchaClickListener implements View.OnClickListener {
    public final VerifyCaptchaFragment fragment;
    public final int type;

    public CaptchaClickListener(VerifyCaptchaFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        ((CaptchaViewModel) fragment.getViewModel()).sendOtp();
    }
}
