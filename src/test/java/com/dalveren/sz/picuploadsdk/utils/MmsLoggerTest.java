package com.dalveren.sz.picuploadsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.annotation.NonNull;

import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.log.base.LogSink;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MmsLoggerTest {

    @After
    public void tearDown() {
        AppLog.registry.loggers.clear();
        MmsLogger.appContext = null;
        MmsLogger.initialized = false;
    }

    @Test
    public void warningsReachEveryLoggableSinkPastAFailingOne() {
        List<String> lines = new ArrayList<>();
        AppLog.registry.register("failing", new RecordingSink(lines, true, true));
        AppLog.registry.register("quiet", new RecordingSink(lines, false, false));
        AppLog.registry.register("working", new RecordingSink(lines, true, false));
        MmsLogger.appContext = RuntimeEnvironment.getApplication();
        AppLog.init(MmsLogger.appContext);

        MmsLogger.warn("UploadTask", "slow network");

        assertEquals(1, lines.size());
        assertEquals("|MmsUploader|UploadTask| slow network", lines.get(0));
    }

    @Test
    public void nothingIsWrittenBeforeTheLoggerHasAContext() {
        List<String> lines = new ArrayList<>();
        AppLog.registry.register("working", new RecordingSink(lines, true, false));

        MmsLogger.warn("UploadTask", "dropped");

        assertEquals(0, lines.size());
        assertFalse(MmsLogger.initialized);
    }

    private static final class RecordingSink implements LogSink {
        private final List<String> lines;
        private final boolean loggable;
        private final boolean failing;

        RecordingSink(List<String> lines, boolean loggable, boolean failing) {
            this.lines = lines;
            this.loggable = loggable;
            this.failing = failing;
        }

        @Override
        public void w(@NonNull String message, Object... args) {
            if (failing) {
                throw new IllegalStateException("sink down");
            }
            lines.add(message);
        }

        @Override
        public void i(@NonNull String message, Object... args) {
        }

        @Override
        public void d(@NonNull String message, Object... args) {
        }

        @Override
        public void e(@NonNull String message, Object... args) {
        }

        @Override
        public void e(Throwable throwable, @NonNull String message, Object... args) {
        }

        @Override
        public void log(int priority, String tag, String message, Throwable t) {
        }

        @Override
        public void logObject(Object object) {
        }

        @Override
        public boolean isLoggable(int priority) {
            return loggable;
        }
    }
}
