package com.dalveren.dalnezo.auth.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalveren.ui.component.button.PButton;

/** The views of spp_verify_captcha_fragment, looked up by VerifyCaptchaFragment.createBinding. */
public final class CaptchaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final PButton continueButton;
    @NonNull
    public final TextView phoneNumberText;

    public CaptchaBinding(@NonNull ConstraintLayout rootView, @NonNull PButton continueButton,
            @NonNull TextView phoneNumberText) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.phoneNumberText = phoneNumberText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
