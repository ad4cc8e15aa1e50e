package com.dalveren.app.ui.dialog;

import android.content.DialogInterface;
import android.widget.TimePicker;
import android.app.TimePickerDialog;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * The time dialog's buttons: submit hands the picked hour and minute to the set listener and
 * marks the picker as submitted, so that the dismiss that follows sends no cancel.
 */
public final class TimePickerDialogCallback extends MaterialDialog.DialogCallback {
    public final IntervalTimePicker timePicker;
    public final TimePickerDialog.OnTimeSetListener setListener;
    public final DialogInterface.OnDismissListener dismissListener;

    public TimePickerDialogCallback(IntervalTimePicker timePicker, TimePickerDialog.OnTimeSetListener setListener,
            DialogInterface.OnDismissListener dismissListener) {
        this.timePicker = timePicker;
        this.setListener = setListener;
        this.dismissListener = dismissListener;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        TimePicker picker = this.timePicker;
        picker.setTag(Boolean.TRUE);
        this.setListener.onTimeSet(picker, picker.getCurrentHour(), picker.getCurrentMinute());
    }
}
