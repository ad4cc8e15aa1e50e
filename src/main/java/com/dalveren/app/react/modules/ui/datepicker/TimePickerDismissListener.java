/*
 * Reports a closed time dialog to the bridge: on dismiss it resolves the callback with a
 * TimePickerResult marked cancelled, with no timestamp set.
 */
package com.dalveren.app.react.modules.ui.datepicker;

import android.content.DialogInterface;

import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;
import com.dalveren.react.sdk.bridge.protocol.TimePickerResult;

public final class TimePickerDismissListener implements DialogInterface.OnDismissListener {
    public final BridgeCallback callback;

    @Override
    public final void onDismiss(final DialogInterface dialogComponent) {
        BridgeCallback resultCallback = this.callback;
        TimePickerResult resultPro = new TimePickerResult();
        // Cancellation resolves rather than rejects, so the caller must check the cancelled flag
        // instead of catching an error.
        resultPro.setCancelled(true);
        resultCallback.resolve(resultPro);
    }

    public TimePickerDismissListener(final BridgeCallback callback) {
        this.callback = callback;
    }
}
