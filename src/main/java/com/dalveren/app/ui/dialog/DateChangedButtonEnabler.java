package com.dalveren.app.ui.dialog;

import android.widget.DatePicker;

import com.dalveren.materialdialogs.internal.MDButton;

/**
 * Enables the dialog's submit button once the user changes the date.
 */
public final class DateChangedButtonEnabler implements DatePicker.OnDateChangedListener {
    public final MDButton button;

    public DateChangedButtonEnabler(MDButton button) {
        this.button = button;
    }

    @Override
    public final void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.button.setEnabled(true);
    }
}
