package com.dalveren.app.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExceptionTrackerTest {

    /** Before the crash reporter is set up, reports and context updates are dropped, not thrown. */
    @Test
    public void reportsNothingWhileTheCrashReporterIsNotSetUp() {
        ExceptionTracker.report(new IllegalStateException("boom"), "home");
        ExceptionTracker.INSTANCE.setWebViewVersion("120.0");
        ExceptionTracker.setUserInfo(null);
    }
}
