/*
 * Edit-text validator that accepts text only when the app's phone number utility approves its
 * string form; otherwise it offers the localized invalid-phone-number message passed to the
 * superclass.
 */
package com.dalveren.app.ui.auth2.validator;

import android.content.Context;

import com.beeasy.renreren.R;
import com.dalveren.design.edittext.EditTextValidator;

import org.jetbrains.annotations.NotNull;

public final class PhoneNumberValidator extends EditTextValidator {

    public PhoneNumberValidator(@NotNull Context context) {
        super(
                context.getString(R.string.login_with_phone_page_error_msg_invalid_phone_number));
    }

    @Override
    public final boolean isValid(@NotNull CharSequence charSequence) {
        return com.dalveren.app.util.PhoneNumberValidator.isValidPhoneNumber(charSequence.toString());
    }
}
