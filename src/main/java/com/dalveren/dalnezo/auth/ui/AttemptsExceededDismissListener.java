package com.dalveren.dalnezo.auth.ui;

import android.content.DialogInterface;

/**
 * The "cancel" button of the biometric attempts-exceeded dialog: it only dismisses the dialog and
 * leaves the guide screen open.
 */
public final class AttemptsExceededDismissListener implements DialogInterface.OnClickListener {
    public static final AttemptsExceededDismissListener INSTANCE = new AttemptsExceededDismissListener();

    private AttemptsExceededDismissListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
