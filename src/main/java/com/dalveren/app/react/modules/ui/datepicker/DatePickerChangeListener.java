package com.dalveren.app.react.modules.ui.datepicker;

import android.widget.DatePicker;

import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;
import com.dalveren.react.sdk.bridge.protocol.DatePickerResult;

import java.util.Calendar;

public final class DatePickerChangeListener implements DatePicker.OnDateChangedListener {
    public final BridgeCallback callback;

    @Override
    public final void onDateChanged(final DatePicker picker, final int year, final int month, final int dayOfMonth) {
        BridgeCallback resultCallback = this.callback;
        Calendar calendar = Calendar.getInstance();
        // Month is zero-based in both DatePicker and Calendar. The time becomes local midnight,
        // and MILLISECOND is cleared separately since this call does not reset it.
        calendar.set(year, month, dayOfMonth, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        DatePickerResult result = new DatePickerResult();
        result.setTimestamp(calendar.getTimeInMillis());
        resultCallback.resolve(result);
    }

    public DatePickerChangeListener(final BridgeCallback callback) {
        this.callback = callback;
    }
}
