package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.widget.NumberPicker;
import android.widget.TimePicker;

/**
 * A spinner time picker whose minutes go in steps of the interval (15 gives 00, 15, 30, 45). An
 * interval of 1 or less, or one the minute spinner cannot be found for, leaves every minute.
 */
public class IntervalTimePicker extends TimePicker {
    private int interval = 1;
    private NumberPicker minuteSpinner;

    public IntervalTimePicker(Context context) {
        super(context);
    }

    public void setInterval(int minuteInterval) {
        NumberPicker spinner = findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
        if (minuteInterval <= 1 || minuteInterval >= 60 || spinner == null) {
            return;
        }
        int minute = getCurrentMinute();
        this.interval = minuteInterval;
        this.minuteSpinner = spinner;
        int steps = (60 + minuteInterval - 1) / minuteInterval;
        String[] values = new String[steps];
        for (int i = 0; i < steps; i++) {
            values[i] = String.format("%02d", i * minuteInterval);
        }
        spinner.setDisplayedValues(null);
        spinner.setMinValue(0);
        spinner.setMaxValue(steps - 1);
        spinner.setDisplayedValues(values);
        spinner.setValue(minute / minuteInterval);
    }

    /** The picked minute: the step's minute when an interval is in force. */
    @Override
    public Integer getCurrentMinute() {
        if (minuteSpinner != null) {
            return minuteSpinner.getValue() * interval;
        }
        return super.getCurrentMinute();
    }
}
