/*
 * Adapts a DialogHelper.ButtonListener to the DialogCallback interface. Positive and negative
 * presses are forwarded unchanged to the wrapped listener.
 */
package com.dalveren.app.ui.auth2.signup.relink;

import com.dalveren.app.ui.dialog.DialogHelper;

public final class RelinkDialogListener implements DialogHelper.DialogCallback {
    public final DialogHelper.ButtonListener callback;

    public RelinkDialogListener(DialogHelper.ButtonListener buttonListener) {
        this.callback = buttonListener;
    }


    @Override
    public final void onPositive() {
        this.callback.onPositive();
    }



    @Override
    public final void onNegative() {
        this.callback.onNegative();
    }
}
