/*
 * Routes a dialog button press to one of two owners chosen by the mode fixed at construction: mode
 * 0 hands the dialog, the pressed button and the stored callback to the NFC module's static
 * handler, while any other mode dismisses the dialog here and reports result 1 through the dialog
 * handler.
 */
package com.dalveren.android.nfc;

import android.content.DialogInterface;

import com.dalveren.app.react.modules.ui.materialdialog.MaterialDialogHandler;
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;

import java.util.Objects;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // 0: the target is an RNNfcModuleV2, otherwise a MaterialDialogHandler
    public final int mode;

    public final Object target;

    public final BridgeCallback request;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                RNNfcModuleV2.handleDialogClick((RNNfcModuleV2) this.target, this.request, dialogInterface, i);
                return;
            default: {
                MaterialDialogHandler handler = (MaterialDialogHandler) this.target;
                // Throws NullPointerException before dismissing, so a missing handler leaves the
                // dialog open and sends nothing.
                Objects.requireNonNull(handler);
                dialogInterface.dismiss();
                handler.sendResult(this.request, 1);
                return;
            }
        }
    }

    public DialogClickListener(Object obj, BridgeCallback bridgeCallback, int i) {
        this.mode = i;
        this.target = obj;
        this.request = bridgeCallback;
    }
}
