/*
 * Watches the phone-number field of a SignUpView. After each edit it refreshes the privacy-checked
 * state from the accepted terms and clears the helper text. It enables the continue button only
 * when the text is non-empty and privacy is checked, and then reformats the number. The view's
 * userTextChanged flag guards the reformatting step.
 */
package com.dalveren.app.ui.auth2.signup2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.beeasy.renreren.R;
import com.dalveren.app.util.PhoneNumberValidator;
import com.ixbevo.merge_common.ui.edittext.SppTextInputLayout;
import com.ixbevo.merge_common.ui.user_terms.UserTermsManager;

import java.util.Objects;

public final class PhoneNumberTextWatcher implements TextWatcher {
    public final SignUpView presenter;

    public PhoneNumberTextWatcher(SignUpView signUpView) {
        this.presenter = signUpView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        SignUpView signUpView = this.presenter;
        UserTermsManager userTermsManager = UserTermsManager.INSTANCE;
        signUpView.setPrivacyChecked(userTermsManager.areTermsAccepted(signUpView.getTerms()));
        // Example: the text "0" with privacy checked enables the button. Empty text, or privacy
        // left unchecked, disables it.
        boolean enabled = (editable != null && editable.length() != 0) && this.presenter.getPrivacyChecked();
        TextView textView = (TextView) this.presenter.findViewById(R.id.btnContinue);
        textView.setEnabled(enabled);
        ((SppTextInputLayout) this.presenter.findViewById(R.id.sppPhoneNumberLayout)).setHelperText(null);
        BaseLoginSignUpView baseView = this.presenter;
        if (baseView.getUserTextChanged()) {
            // The flag is cleared while formatting runs, so any afterTextChanged call that
            // formatting causes skips this block. The flag is set back afterwards.
            this.presenter.setUserTextChanged(false);
            if (-1 == PhoneNumberValidator.formatAsYouType(this.presenter.getContext(), editable)) {
                Objects.requireNonNull(this.presenter.getPresenter());
                PhoneNumberValidator.validatePhoneNumber(editable.toString());
            }
            this.presenter.setUserTextChanged(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
