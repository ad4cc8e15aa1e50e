/*
 * Button handler for a dialog that dismisses the dialog, if one is given, and then reports the
 * click to the held ConfirmationCallback as a cancel.
 */
package com.dalveren.app.ui.auth2.otp3rd.confirmation;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final OtpConfirmationDialog.ConfirmationCallback callback;

    public ConfirmClickListener(OtpConfirmationDialog.ConfirmationCallback confirmationCallback) {
        this.callback = confirmationCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        OtpConfirmationDialog.ConfirmationCallback confirmationCallback = this.callback;
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // onCancel runs even when dialogInterface is null, so the callback always hears of the
        // click.
        confirmationCallback.onCancel();
    }
}
