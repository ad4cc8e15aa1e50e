/*
 * Formats times for display. formatDuration turns milliseconds into minutes and seconds.
 * formatRelativeDate shows a time for today, the "yesterday" label plus a time for the previous
 * day, and a date otherwise.
 */
package com.dalveren.app.util;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.tools.helper.TimeFormatHelper;
import com.dalveren.arch.network.util.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil implements TimeFormatter {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    public static String formatDuration(long millis) {
        // Milliseconds are rounded to whole seconds first: 65400 becomes 65 and prints "1:05",
        // while 59600 rounds to 60 and prints "1:00".
        int round = Math.round(((float) millis) / 1000.0f);
        int i = round / 60;
        int seconds = round % 60;
        StringBuilder sb = new StringBuilder();
        sb.append(i);
        sb.append(":");
        sb.append(seconds < 10 ? "0" : "");
        sb.append(seconds);
        return sb.toString();
    }

    public static String formatRelativeDate(int i) {
        // The argument is in seconds; multiplying by 1000L works in long, so large values do not
        // overflow int.
        long millis = i * 1000L;
        Calendar instance = Calendar.getInstance();
        Date date = new Date(millis);
        String todayKey = dateFormat.format(instance.getTime());
        String dateKey = dateFormat.format(date);
        // Both dates are compared as yyyyMMdd strings, so only the calendar day matters, not the
        // time of day.
        if (dateKey.equals(todayKey)) {
            return TimeFormatHelper.formatTime(i);
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(5, -1);
        Date sameDate = new Date(millis);
        String yesterdayKey = dateFormat.format(yesterday.getTime());
        String targetKey = dateFormat.format(sameDate);
        if (targetKey.equals(yesterdayKey)) {
            StringBuilder sb = new StringBuilder();
            sb.append(androidx.appcompat.g.S(R.string.sp_label_yesterday));
            sb.append(" ");
            sb.append(TimeFormatHelper.formatTime(i));
            return sb.toString();
        }
        return TimeFormatHelper.formatDate(i);
    }

    public static String formatTime(int i) {
        return TimeFormatHelper.formatDate(i);
    }
}
