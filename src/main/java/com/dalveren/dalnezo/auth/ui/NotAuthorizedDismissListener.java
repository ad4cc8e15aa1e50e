package com.dalveren.dalnezo.auth.ui;

import android.content.DialogInterface;

/**
 * The "cancel" button of the app-not-authorized dialog: it only dismisses the dialog.
 */
public final class NotAuthorizedDismissListener implements DialogInterface.OnClickListener {
    public static final NotAuthorizedDismissListener INSTANCE = new NotAuthorizedDismissListener();

    private NotAuthorizedDismissListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
