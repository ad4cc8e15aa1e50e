package com.dalveren.sz.log.orhanbut;

import static org.junit.Assert.assertEquals;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerAdapterTest {

    @After
    public void tearDown() {
        Logger.clearLogAdapters();
    }

    @Test
    public void forwardsMessageToPrinterAsDebugLine() {
        final List<String> lines = new ArrayList<>();
        Logger.addLogAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }

            @Override
            public void log(int priority, String tag, String message) {
                lines.add(priority + ":" + tag + ":" + message);
            }
        });

        new LoggerAdapter(Logger.t("SZ")).i("upload 50%");

        assertEquals(1, lines.size());
        assertEquals(Logger.DEBUG + ":SZ:upload 50%", lines.get(0));
    }

    @Test
    public void printerFailureDoesNotReachCaller() {
        Logger.addLogAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }

            @Override
            public void log(int priority, String tag, String message) {
                throw new IllegalStateException("disk full");
            }
        });

        new LoggerAdapter(Logger.t(null)).i("x");
        new LoggerAdapter.NoOpLoggerAdapter().i("y");
    }
}
