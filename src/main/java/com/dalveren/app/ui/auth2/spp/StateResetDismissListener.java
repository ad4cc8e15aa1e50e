/*
 * Clears the shared DialogState flag on any dismissal of the dialog it is attached to, so a later
 * dialog may be shown.
 */
package com.dalveren.app.ui.auth2.spp;

import android.content.DialogInterface;

public final class StateResetDismissListener implements DialogInterface.OnDismissListener{
    public final DialogState state;

    public StateResetDismissListener(final DialogState state){
        this.state = state;
    }


    @Override
    public final void onDismiss(final DialogInterface dialog) {
        state.isShowing = false;
    }
}
