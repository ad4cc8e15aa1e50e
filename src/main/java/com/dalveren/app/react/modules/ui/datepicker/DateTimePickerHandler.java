/*
 * Shows modal MaterialDialog pickers for a bridge request: showTimePicker builds an
 * IntervalTimePicker and showDatePicker a spinner-only DatePicker, each seeded from the option's
 * timestamp in the device time zone. Each method builds result listeners around the bridge
 * callback and hands them to a dialog callback and a dismiss listener, so the dialog decides which
 * result is reported. The submit button starts disabled and is given to a change listener. Neither
 * method does anything while the activity is finishing, so the callback is then left unresolved.
 */
package com.dalveren.app.react.modules.ui.datepicker;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.tools.helper.DimenHelper;
import com.dalveren.app.ui.dialog.DateChangedButtonEnabler;
import com.dalveren.app.ui.dialog.DatePickerDialogCallback;
import com.dalveren.app.ui.dialog.DatePickerDialogDismissListener;
import com.dalveren.app.ui.dialog.IntervalTimePicker;
import com.dalveren.app.ui.dialog.TimeChangedButtonEnabler;
import com.dalveren.app.ui.dialog.TimePickerDialogCallback;
import com.dalveren.app.ui.dialog.TimePickerDialogDismissListener;
import com.dalveren.app.util.ViewUtils;
import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.materialdialogs.internal.MDButton;
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;
import com.dalveren.react.sdk.bridge.modules.ui.datepicker.BaseDatePickerHandler;
import com.dalveren.react.sdk.bridge.protocol.DatePickerOption;
import com.dalveren.react.sdk.bridge.protocol.DatePickerResult;
import com.dalveren.react.sdk.bridge.protocol.TimePickerOption;
import com.dalveren.react.sdk.bridge.protocol.TimePickerResult;

import java.util.Calendar;
import java.util.TreeMap;

public final class DateTimePickerHandler extends BaseDatePickerHandler {

    @Override
    public final void showTimePicker(final Activity activity, final TimePickerOption option, final BridgeCallback<TimePickerResult> callback) {
        if (!activity.isFinishing()) {
            // Only a time format of exactly 1 gives the 24-hour view; every other value shows a
            // 12-hour view.
            boolean is24Hour = option.getTimeFormat() == 1;
            long timestamp = option.getTimestamp();
            int minuteInterval = option.getMinuteInterval();
            TimePickerSetListener setListener = new TimePickerSetListener(callback);
            TimePickerDismissListener dismissListener = new TimePickerDismissListener(callback);
            Calendar calendar = Calendar.getInstance();
            // The timestamp is read in the default time zone, so hour and minute are local; its
            // date part is not used.
            calendar.setTimeInMillis(timestamp);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            IntervalTimePicker timePicker = new IntervalTimePicker(activity);
            timePicker.setIs24HourView(is24Hour);
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
            timePicker.setInterval(minuteInterval);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.customView(timePicker);
            builder.title(R.string.sp_label_select_time);
            // The dialog callback holds the picker and both listeners, so a button press can
            // report either the picked time or a cancellation through the one bridge callback.
            builder.callback = new TimePickerDialogCallback(timePicker, setListener, dismissListener);
            builder.defaultNegativeText();
            builder.positiveText(R.string.sp_submit);
            builder.autoDismiss = true;
            MaterialDialog dialog = builder.show();
            // The action button exists only once show has built the dialog, so it is fetched and
            // disabled after show rather than on the builder.
            MDButton positiveButton = dialog.getActionButton(DialogAction.POSITIVE);
            positiveButton.setEnabled(false);
            // The change listener is built around the disabled button, so only time changes made
            // after this point can involve it.
            timePicker.setOnTimeChangedListener(new TimeChangedButtonEnabler(positiveButton));
            // Set after show, this dismiss listener receives the picker and the cancel listener,
            // and a dialog's dismiss listener runs however the dialog closes.
            dialog.setOnDismissListener(new TimePickerDialogDismissListener(timePicker, dismissListener));
        }
    }

    @Override
    public final void showDatePicker(final Activity activity, final DatePickerOption option, final BridgeCallback<DatePickerResult> callback) {
        if (!activity.isFinishing()) {
            long timestamp = option.getTimestamp();
            long minDate = option.getMinDate();
            long maxDate = option.getMaxDate();
            boolean hideDay = option.isHideDay();
            DatePickerChangeListener changeListener = new DatePickerChangeListener(callback);
            DatePickerCancelListener cancelListener = new DatePickerCancelListener(callback);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            DatePicker datePicker = new DatePicker(activity, null, R.style.SpinnerDatePicker);
            datePicker.setCalendarViewShown(false);
            datePicker.setSpinnersShown(true);
            // getRawOffset is the zone's standard offset without daylight saving, so the bounds
            // below shift by the same amount all year; at UTC+1 each fixed value moves by 3600000
            // ms.
            int rawOffset = calendar.getTimeZone().getRawOffset();
            long offset = rawOffset;
            // A caller's minDate is used only when positive and not beyond the upper bound; zero,
            // negative or too-late values fall back to the fixed lower bound. A positive minDate
            // earlier than that lower bound is still accepted.
            if (minDate > 0L && minDate <= 2145887999000L + offset) {
                datePicker.setMinDate(minDate);
            } else {
                datePicker.setMinDate(-1893484800000L + offset);
            }

            // Same rule as minDate, but the fallback is the upper bound itself, so the max that is
            // set never exceeds it.
            if (maxDate > 0L && maxDate <= 2145887999000L + offset) {
                datePicker.setMaxDate(maxDate);
            } else {
                datePicker.setMaxDate(2145887999000L + offset);
            }

            if (hideDay) {
                // The day spinner is found by the platform's own "day" id; when the picker layout
                // has no view with that id, the day stays visible and nothing fails.
                View dayView = datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
                if (dayView != null) {
                    dayView.setVisibility(View.GONE);
                }
            }

            TreeMap map = ViewUtils.numberSuffixes;
            // Once a row with three spinners is found, adds a right margin to each spinner
            int threeSpinners = 0;
            // Searches only two levels: LinearLayout children of the picker, then their
            // LinearLayout children, which are treated as spinner rows.
            for (int i = 0; i < datePicker.getChildCount(); i++) {
                if (datePicker.getChildAt(i) instanceof LinearLayout) {
                    ViewGroup outer = (LinearLayout) datePicker.getChildAt(i);
                    for (int j = 0; j < outer.getChildCount(); j++) {
                        if (outer.getChildAt(j) instanceof LinearLayout) {
                            ViewGroup spinnerRow = (LinearLayout) outer.getChildAt(j);
                            int pickerCount = 0;
                            for (int n = 0; n < spinnerRow.getChildCount(); n++) {
                                View child = spinnerRow.getChildAt(n);
                                // Only NumberPickers that already have layout params are counted,
                                // since the margin step below casts those params.
                                if (child instanceof NumberPicker && child.getLayoutParams() != null) {
                                    pickerCount++;
                                }
                            }
                            if (pickerCount == 3) {
                                threeSpinners = 1;
                            }
                            if (threeSpinners != 0) {
                                for (int n = 0; n < spinnerRow.getChildCount(); n++) {
                                    View child = spinnerRow.getChildAt(n);
                                    if (child instanceof NumberPicker) {
                                        ((LinearLayout.LayoutParams) child.getLayoutParams()).rightMargin = DimenHelper.defaultMargin;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.customView(datePicker);
            builder.title(R.string.sp_label_select_date);
            // As in the time dialog, the dialog callback gets the picker plus both listeners; here
            // the change listener is what reports the chosen date.
            builder.callback = new DatePickerDialogCallback(datePicker, changeListener, cancelListener);
            builder.defaultNegativeText();
            builder.positiveText(R.string.sp_submit);
            builder.autoDismiss = true;
            MaterialDialog dialog = builder.show();
            MDButton positiveButton = dialog.getActionButton(DialogAction.POSITIVE);
            positiveButton.setEnabled(false);
            // init runs after show and after the bounds are set, seeding the local year,
            // zero-based month and day and attaching the listener that holds the disabled submit
            // button.
            datePicker.init(year, month, dayOfMonth, new DateChangedButtonEnabler(positiveButton));
            // Unlike the time dialog, this dismiss listener also receives the dialog itself.
            dialog.setOnDismissListener(new DatePickerDialogDismissListener(datePicker, cancelListener, dialog));
        }

    }

}
