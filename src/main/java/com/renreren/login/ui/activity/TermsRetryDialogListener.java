/*
 * Retries loading the terms from the dialog and then dismisses it; loadLatestTerms returns early,
 * without a request, when terms are already present.
 */
package com.renreren.login.ui.activity;

import android.content.DialogInterface;

public final class TermsRetryDialogListener implements android.content.DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public TermsRetryDialogListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.viewModel.loadLatestTerms();
        dialogInterface.dismiss();
    }
}
