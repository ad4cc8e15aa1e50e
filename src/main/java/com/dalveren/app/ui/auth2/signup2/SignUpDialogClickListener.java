package com.dalveren.app.ui.auth2.signup2;

import android.content.DialogInterface;

/**
 * Dialog button handler that passes the clicked dialog to SignUpView.onRetryDialogClick for the
 * held view.
 */
public final class SignUpDialogClickListener implements DialogInterface.OnClickListener {
    public final SignUpView presenter;

    public SignUpDialogClickListener(SignUpView signUpView) {
        this.presenter = signUpView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SignUpView.onRetryDialogClick(presenter, dialogInterface);
    }
}
