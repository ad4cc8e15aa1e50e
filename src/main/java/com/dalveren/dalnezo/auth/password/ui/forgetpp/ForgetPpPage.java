package com.dalveren.dalnezo.auth.password.ui.forgetpp;

import android.view.View;

import com.dalveren.ui.component.input.PVerificationInput;

/**
 * A forgot-PIN step whose code input (PVerificationInput) drives its views: a complete code enables
 * the submit button; a shorter one hides the error and disables the button.
 */
public abstract class ForgetPpPage implements PVerificationInput.OTPInputListener {
    public final Views binding;

    protected ForgetPpPage(View submitButton, View errorView) {
        this.binding = new Views(submitButton, errorView);
    }

    /** The step's views that its code input changes. */
    public static final class Views {
        public final View submitButton;
        public final View errorView;

        public Views(View submitButton, View errorView) {
            this.submitButton = submitButton;
            this.errorView = errorView;
        }
    }
}
