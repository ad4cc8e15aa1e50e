/*
 * Watches the login phone input. After each edit it lets the activity re-evaluate its input and
 * hides the phone error layout, so an earlier error disappears as soon as the user types.
 */
package com.renreren.login.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

public final class LoginTextWatcher implements TextWatcher {
    public final LoginActivity activity;

    public LoginTextWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        LoginActivity loginActivity = this.activity;
        int i = LoginActivity.DEFAULT_STATE;
        loginActivity.onInputChanged();
        // 8 is View.GONE, so the hidden layout also takes no space.
        this.activity.phoneErrorLayout.setVisibility(8);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
