package com.dalveren.app.ui.dialog;

import android.widget.TimePicker;

import com.dalveren.materialdialogs.internal.MDButton;

/**
 * Enables the dialog's submit button once the user changes the time.
 */
public final class TimeChangedButtonEnabler implements TimePicker.OnTimeChangedListener {
    public final MDButton button;

    public TimeChangedButtonEnabler(MDButton button) {
        this.button = button;
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        this.button.setEnabled(true);
    }
}
