/*
 * Click handler for an InfoDialog confirm button: it runs the dialog's confirmListener with the
 * clicked view if one is set, then dismisses the dialog in either case.
 */
package com.dalveren.dalnezo.livenesscheck.ui;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final InfoDialog dialog;

    public ConfirmClickListener(InfoDialog infoDialog) {
        this.dialog = infoDialog;
    }

    @Override
    public final void onClick(View view) {
        View.OnClickListener onClickListener = this.dialog.confirmListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        this.dialog.dismiss();
    }
}
