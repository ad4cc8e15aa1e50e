package com.dalveren.ui.component.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * A date picker of three wheels, year, month (1-12) and day of month. The day wheel follows the
 * chosen year and month, and setMinDate/setMaxDate keep every wheel within the allowed dates.
 * Type 0 shows year, month and day; any other type hides the day wheel.
 */
public class PDatePicker extends LinearLayout {

    private static final int FIRST_YEAR = 1900;
    private static final int LAST_YEAR = 2100;

    public final YearPicker yearPicker;
    public final MonthPicker monthPicker;
    public final DayPicker dayPicker;

    private Calendar minDate;
    private Calendar maxDate;

    public PDatePicker(Context context) {
        this(context, null);
    }

    public PDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        yearPicker = new YearPicker(context);
        monthPicker = new MonthPicker(context);
        dayPicker = new DayPicker(context);
        addView(yearPicker, params);
        addView(monthPicker, new LayoutParams(params));
        addView(dayPicker, new LayoutParams(params));

        Calendar today = Calendar.getInstance();
        yearPicker.setMinValue(FIRST_YEAR);
        yearPicker.setMaxValue(LAST_YEAR);
        yearPicker.setValue(today.get(Calendar.YEAR));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(today.get(Calendar.MONTH) + 1);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        dayPicker.setValue(today.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener onChange = (picker, oldValue, newValue) -> updateRanges();
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
        updateRanges();
    }

    public void setType(int type) {
        dayPicker.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
    }

    public void setMaxDate(long timeMillis) {
        maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(timeMillis);
        updateRanges();
    }

    public void setMinDate(long timeMillis) {
        minDate = Calendar.getInstance();
        minDate.setTimeInMillis(timeMillis);
        updateRanges();
    }

    public YearPicker getYearPicker() {
        return yearPicker;
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    /** The month, 1 for January. */
    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDay() {
        return dayPicker.getValue();
    }

    /** Narrows each wheel to the dates allowed for the wheels before it; a value outside is moved in. */
    void updateRanges() {
        yearPicker.setMinValue(minDate != null ? minDate.get(Calendar.YEAR) : FIRST_YEAR);
        yearPicker.setMaxValue(maxDate != null ? maxDate.get(Calendar.YEAR) : LAST_YEAR);
        int year = yearPicker.getValue();

        boolean atMinYear = minDate != null && year == minDate.get(Calendar.YEAR);
        boolean atMaxYear = maxDate != null && year == maxDate.get(Calendar.YEAR);
        monthPicker.setMinValue(atMinYear ? minDate.get(Calendar.MONTH) + 1 : 1);
        monthPicker.setMaxValue(atMaxYear ? maxDate.get(Calendar.MONTH) + 1 : 12);
        int month = monthPicker.getValue();

        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean atMinMonth = atMinYear && month == minDate.get(Calendar.MONTH) + 1;
        boolean atMaxMonth = atMaxYear && month == maxDate.get(Calendar.MONTH) + 1;
        dayPicker.setMinValue(atMinMonth ? minDate.get(Calendar.DAY_OF_MONTH) : 1);
        dayPicker.setMaxValue(atMaxMonth ? maxDate.get(Calendar.DAY_OF_MONTH) : daysInMonth);
    }

    /** One wheel of the picker; selecting a value updates the wheels after it. */
    public class Wheel extends NumberPicker {
        Wheel(Context context) {
            super(context);
            setWrapSelectorWheel(false);
        }

        /** Selects value (moved into the wheel's range); smooth is the scroll style, not kept here. */
        public void setSelectedItem(int value, boolean smooth) {
            setValue(value);
            updateRanges();
        }
    }

    public class YearPicker extends Wheel {
        YearPicker(Context context) {
            super(context);
        }

        public void setSelectedYear(int year) {
            setSelectedItem(year, false);
        }
    }

    public class MonthPicker extends Wheel {
        MonthPicker(Context context) {
            super(context);
        }
    }

    public class DayPicker extends Wheel {
        DayPicker(Context context) {
            super(context);
        }

        public void setSelectedDay(int day, boolean smooth) {
            setSelectedItem(day, smooth);
        }
    }
}
