package com.facebook.react.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class ExceptionReporterTest {
    @After
    public void tearDown() {
        ExceptionReporter.EXCEPTION_HANDLER = null;
        ExceptionReporter.LAST_TRACE_NAME = "";
    }

    @Test
    public void reportNamesTheLastTraceAndKeepsTheCause() {
        List<Throwable> reported = new ArrayList<>();
        ExceptionReporter.EXCEPTION_HANDLER = reported::add;
        ExceptionReporter.LAST_TRACE_NAME = "UIManager.createView";
        IllegalStateException cause = new IllegalStateException();
        ExceptionReporter.reportNonFatal(cause);
        assertEquals(" Encountered exception when calling UIManager.createView", reported.get(0).getMessage());
        assertSame(cause, reported.get(0).getCause());
    }
}
