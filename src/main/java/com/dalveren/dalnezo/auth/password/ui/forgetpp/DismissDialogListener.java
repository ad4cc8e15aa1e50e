/*
 * A dialog button handler that dismisses the dialog whichever button was pressed. Because it holds
 * no state, callers can share the single INSTANCE.
 */
package com.dalveren.dalnezo.auth.password.ui.forgetpp;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
