/*
 * Dialog button handler that dismisses the dialog before calling the supplied login-expired
 * callback's onRelogin, so the relogin flow starts once the dialog is closed.
 */
package com.dalveren.app.ui.auth2.spp;

import android.app.Activity;
import android.content.DialogInterface;

public final class CallbackDismissListener implements DialogInterface.OnClickListener{
    /**
     * Receives onRelogin on each button press; it must be non-null, or onClick throws.
     */
    public final SppLoginErrorHandler.LoginExpiredListener callback;
    public final Activity activity;

    public CallbackDismissListener(final SppLoginErrorHandler.LoginExpiredListener callback,
                                                  final Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int v) {
        SppLoginErrorHandler.LoginExpiredListener callback = this.callback;
        dialog.dismiss();
        callback.onRelogin();
    }
}
