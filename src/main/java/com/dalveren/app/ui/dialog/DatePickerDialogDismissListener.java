package com.dalveren.app.ui.dialog;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * Sends the cancel to the cancel listener when the date dialog closes without a submit.
 */
public final class DatePickerDialogDismissListener implements DialogInterface.OnDismissListener {
    public final DatePicker datePicker;
    public final DialogInterface.OnDismissListener cancelListener;
    public final MaterialDialog dialog;

    public DatePickerDialogDismissListener(DatePicker datePicker, DialogInterface.OnDismissListener cancelListener,
            MaterialDialog dialog) {
        this.datePicker = datePicker;
        this.cancelListener = cancelListener;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (!Boolean.TRUE.equals(this.datePicker.getTag())) {
            this.cancelListener.onDismiss(this.dialog);
        }
    }
}
