package com.dalveren.app.ui.dialog;

import android.content.DialogInterface;

/**
 * Tells a {@link DialogHelper.CancelListener} that a material dialog was cancelled.
 */
public final class MaterialCancelCallback implements DialogInterface.OnCancelListener {
    public final DialogHelper.CancelListener listener;

    public MaterialCancelCallback(DialogHelper.CancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.onCancel();
    }
}
