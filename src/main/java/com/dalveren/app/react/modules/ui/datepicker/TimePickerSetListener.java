/*
 * Turns the hour and minute chosen in a time picker into an epoch-millisecond timestamp and
 * resolves the bridge callback with it.
 */
package com.dalveren.app.react.modules.ui.datepicker;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;
import com.dalveren.react.sdk.bridge.protocol.TimePickerResult;

import java.util.Calendar;

public final class TimePickerSetListener implements TimePickerDialog.OnTimeSetListener {
    public final BridgeCallback callback;

    @Override
    public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        BridgeCallback resultCallback = this.callback;
        // Starts from the current moment, so the result keeps today's local date and the current
        // seconds and milliseconds; picking 14:30 at 09:12:45.300 gives today at 14:30:45.300.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        TimePickerResult result = new TimePickerResult();
        result.setTimestamp(calendar.getTimeInMillis());
        resultCallback.resolve(result);
    }

    public TimePickerSetListener(BridgeCallback callback) {
        this.callback = callback;
    }

}
