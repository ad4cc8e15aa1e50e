/*
 * Keeps the login button in step with the privacy checkbox. On every change, it stores
 * UserTermsManager's verdict for the terms list as the privacy flag. It then enables the button
 * only when the phone field has text and that flag is set.
 */
package com.dalveren.app.ui.auth2.login;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.beeasy.renreren.R;
import com.ixbevo.merge_common.ui.edittext.SppTextInputLayout;
import com.ixbevo.merge_common.ui.user_terms.UserTermsManager;

import java.util.List;

public final class PrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final PhoneLoginView loginView;
    public final List termsList;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        PhoneLoginView loginView = this.loginView;
        List list = this.termsList;
        loginView.setPrivacyChecked(UserTermsManager.INSTANCE.areTermsAccepted(list));
        TextView textView = (TextView) loginView.findViewById(R.id.btnLogin);
        EditText editText = ((SppTextInputLayout) loginView.findViewById(R.id.sppPhoneNumberLayout)).getEditText();
        CharSequence charSequence = null;
        if (editText != null) {
            charSequence = editText.getText();
        }

        boolean keyListener;
        // keyListener is true when the field is empty or missing. For example, with "81" typed it
        // is false, so the button follows the privacy flag alone.
        if (charSequence != null && charSequence.length() != 0) {
            keyListener = false;
        } else {
            keyListener = true;
        }

        // true ^ keyListener is the negation of keyListener. The privacy flag is read back after
        // the update above, so the new checkbox state takes effect at once.
        textView.setEnabled(true ^ keyListener && loginView.getPrivacyChecked());
    }

    public PrivacyCheckListener(PhoneLoginView loginView, List list) {
        this.loginView = loginView;
        this.termsList = list;
    }
}
