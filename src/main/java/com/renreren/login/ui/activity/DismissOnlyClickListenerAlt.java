/*
 * Behaves like DismissOnlyClickListener: any button click just dismisses the dialog.
 */
package com.renreren.login.ui.activity;

import android.content.DialogInterface;

public final class DismissOnlyClickListenerAlt implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
