package com.dalveren.app.ui.dialog;

import android.content.DialogInterface;

/**
 * Sends the cancel to the dismiss listener when the time dialog closes without a submit.
 */
public final class TimePickerDialogDismissListener implements DialogInterface.OnDismissListener {
    public final IntervalTimePicker timePicker;
    public final DialogInterface.OnDismissListener dismissListener;

    public TimePickerDialogDismissListener(IntervalTimePicker timePicker, DialogInterface.OnDismissListener dismissListener) {
        this.timePicker = timePicker;
        this.dismissListener = dismissListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!Boolean.TRUE.equals(this.timePicker.getTag())) {
            this.dismissListener.onDismiss(dialog);
        }
    }
}
