/*
 * Dialog button handler that dismisses the dialog, triggers the relogin callback, and then clears
 * the shared DialogState flag so a later expired-login dialog may be shown.
 */
package com.dalveren.app.ui.auth2.spp;

import android.app.Activity;
import android.content.DialogInterface;

public final class CallbackResetListener implements DialogInterface.OnClickListener {
    public final SppLoginErrorHandler.LoginExpiredListener callback;
    public final Activity activity;
    public final DialogState state;


    public CallbackResetListener(final SppLoginErrorHandler.LoginExpiredListener callback, final Activity activity,
                                                final DialogState state) {
        this.callback = callback;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int v) {
        SppLoginErrorHandler.LoginExpiredListener callback = this.callback;
        DialogState state = this.state;
        dialog.dismiss();
        callback.onRelogin();
        // The flag is cleared only after onRelogin returns; if that callback throws, the flag
        // stays true.
        state.isShowing = false;
    }
}
