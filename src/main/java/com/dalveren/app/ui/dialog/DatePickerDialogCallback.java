package com.dalveren.app.ui.dialog;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * The date dialog's buttons: submit hands the picked date to the change listener and marks the
 * picker as submitted, so that the dismiss that follows sends no cancel.
 */
public final class DatePickerDialogCallback extends MaterialDialog.DialogCallback {
    public final DatePicker datePicker;
    public final DatePicker.OnDateChangedListener changeListener;
    public final DialogInterface.OnDismissListener cancelListener;

    public DatePickerDialogCallback(DatePicker datePicker, DatePicker.OnDateChangedListener changeListener,
            DialogInterface.OnDismissListener cancelListener) {
        this.datePicker = datePicker;
        this.changeListener = changeListener;
        this.cancelListener = cancelListener;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        DatePicker picker = this.datePicker;
        picker.setTag(Boolean.TRUE);
        this.changeListener.onDateChanged(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
    }
}
