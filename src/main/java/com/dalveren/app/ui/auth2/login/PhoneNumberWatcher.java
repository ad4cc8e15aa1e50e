/*
 * Reacts to each edit of the phone number field by refreshing the submit state, clearing the
 * helper text on sppPhoneNumberLayout and reformatting the number as the user types. Only
 * afterTextChanged does any work; the other two callbacks are empty.
 */
package com.dalveren.app.ui.auth2.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.beeasy.renreren.R;
import com.dalveren.app.util.PhoneNumberValidator;
import com.ixbevo.merge_common.ui.edittext.SppTextInputLayout;

import java.util.Objects;

public final class PhoneNumberWatcher implements TextWatcher {
    public final PhoneLoginView view;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.view.updateSubmitState();
        PhoneLoginView phoneLoginView = this.view;
        ((SppTextInputLayout) phoneLoginView.findViewById(R.id.sppPhoneNumberLayout)).setHelperText(null);
        PhoneLoginView phoneLoginView2 = this.view;
        // The flag is cleared while the text is reformatted so the edit does not re-enter this watcher.
        if (phoneLoginView2.canSubmit) {
            phoneLoginView2.canSubmit = false;
            // A result of -1 from the formatter leads to a validation of the current text, and any
            // other result skips it.
            if (-1 == PhoneNumberValidator.formatAsYouType(phoneLoginView2.getContext(), editable)) {
                // Throws NullPointerException when the view has no presenter.
                Objects.requireNonNull(this.view.getPresenter());
                PhoneNumberValidator.validatePhoneNumber(editable.toString());
            }
            // The flag is restored afterwards, so later edits are handled again.
            this.view.canSubmit = true;
        }
    }

    public PhoneNumberWatcher(PhoneLoginView phoneLoginView) {
        this.view = phoneLoginView;
    }
}
