/*
 * Copies each phone number emitted by the captcha view model into the captcha screen's
 * phone-number text view.
 */
package com.dalveren.dalnezo.auth.password.ui.forgetpp;

import androidx.lifecycle.Observer;

import com.dalveren.dalnezo.auth.databinding.CaptchaBinding;

public final class CaptchaTextObserver implements Observer<String> {
    public final VerifyCaptchaFragment fragment;

    public CaptchaTextObserver(VerifyCaptchaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String it) {
        ((CaptchaBinding)this.fragment.getContentBinding()).phoneNumberText.setText((CharSequence)it);
    }
}
