package com.dalveren.app.react.modules.ui.datepicker;

import android.content.DialogInterface;

import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;
import com.dalveren.react.sdk.bridge.protocol.DatePickerResult;

/**
 * Every call sends a result marked cancelled, with no timestamp set.
 */
public final class DatePickerCancelListener implements DialogInterface.OnDismissListener {
    public final BridgeCallback callback;

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        DatePickerResult result = new DatePickerResult();
        result.setCancelled(true);
        this.callback.resolve(result);
    }

    public DatePickerCancelListener(final BridgeCallback callback) {
        this.callback = callback;
    }
}
