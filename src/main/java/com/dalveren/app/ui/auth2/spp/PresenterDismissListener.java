/*
 * Dialog button handler that dismisses the dialog and then calls onRelogin on the listener held by
 * the given SppLoginErrorHandler. It reads that listener at click time, not at construction.
 */
package com.dalveren.app.ui.auth2.spp;

import android.app.Activity;
import android.content.DialogInterface;

public final class PresenterDismissListener implements DialogInterface.OnClickListener{
    public final SppLoginErrorHandler presenter;
    public final Activity activity;


    public PresenterDismissListener(final SppLoginErrorHandler presenter, final Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int v) {
        SppLoginErrorHandler presenter = this.presenter;
        dialog.dismiss();
        presenter.listener.onRelogin();
    }
}
