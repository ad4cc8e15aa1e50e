package com.google.android.exoplayer2;

import static org.junit.Assert.assertEquals;

import com.dalveren.luban.threads.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;

/** As a pool task's worker, the callback runs its runnable and reports what the runnable throws. */
public class j0Test {

    @After
    public void noHandler() {
        ErrorReporter.handler = null;
    }

    @Test
    public void workerRunsItsRunnableAndReportsAFailureInsteadOfThrowing() throws Exception {
        List<String> ran = new ArrayList<>();
        List<Throwable> reported = new ArrayList<>();
        ErrorReporter.handler = reported::add;
        IllegalStateException broken = new IllegalStateException("pool task broke");

        Object first = new j0((Runnable) () -> ran.add("sync"), 0).onDoTask();
        Object second = new j0((Runnable) () -> { throw broken; }, 0).onDoTask();

        assertEquals(Unit.INSTANCE, first);
        assertEquals(Unit.INSTANCE, second);
        assertEquals("[sync]", ran.toString());
        assertEquals(1, reported.size());
        assertEquals(broken, reported.get(0));
    }
}
