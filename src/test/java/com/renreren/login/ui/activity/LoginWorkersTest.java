package com.renreren.login.ui.activity;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.apm.anr.PreloadTasks;
import com.dalveren.luban.threads.ErrorReporter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/** What CallbackDispatcher2 and MultiCallbackAdapter do when handed to the thread pool as workers. */
public class LoginWorkersTest {

    @Test
    public void theDispatcherWorkerRunsItsTaskAndReportsAFailureInsteadOfThrowing() {
        List<String> ran = new ArrayList<>();
        ErrorReporter.handler = error -> ran.add("reported " + error.getMessage());
        try {
            assertEquals(Unit.INSTANCE, new CallbackDispatcher2((Runnable) () -> ran.add("task"), 0).onDoTask());
            assertEquals(Unit.INSTANCE, new CallbackDispatcher2((Runnable) () -> {
                throw new IllegalStateException("broken");
            }, 0).onDoTask());
        } finally {
            ErrorReporter.handler = null;
        }

        assertEquals(Arrays.asList("task", "reported broken"), ran);
    }

    @Test
    public void thePreloadWorkerRunsOnlyTheTasksSwitchedOn() {
        List<String> ran = new ArrayList<>();
        List<PreloadTasks.PreloadTask> tasks = Arrays.asList(
                new PreloadTasks.PreloadTask(() -> true, () -> { ran.add("on"); return Unit.INSTANCE; }),
                new PreloadTasks.PreloadTask(() -> false, () -> { ran.add("off"); return Unit.INSTANCE; }));

        new MultiCallbackAdapter(tasks, 5).onDoTask();

        assertEquals(Arrays.asList("on"), ran);
    }
}
