package com.dalveren.app.util;

import static org.junit.Assert.assertEquals;

import com.beeasy.renreren.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    @Test
    public void todayShowsTheTimeYesterdayItsLabelAndOlderDaysTheDate() {
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 30);
        int today = (int) (noon.getTimeInMillis() / 1000);
        assertEquals(format("HH:mm", today * 1000L), TimeUtil.formatRelativeDate(today));

        int yesterday = today - 24 * 3600;
        String label = RuntimeEnvironment.getApplication().getString(R.string.sp_label_yesterday);
        assertEquals(label + " " + format("HH:mm", yesterday * 1000L), TimeUtil.formatRelativeDate(yesterday));

        int older = today - 3 * 24 * 3600;
        assertEquals(format("dd/MM/yyyy", older * 1000L), TimeUtil.formatRelativeDate(older));
    }

    @Test
    public void durationsRoundToWholeSecondsAndKeepMinutesUncapped() {
        assertEquals("1:02", TimeUtil.formatDuration(61_500));
        assertEquals("60:00", TimeUtil.formatDuration(3_600_000));
        assertEquals("0:09", TimeUtil.formatDuration(9_000));
    }
}
