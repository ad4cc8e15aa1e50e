package com.dalveren.shpssdk.device;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The SDK's background thread. */
public class TaskRunner {

    private static final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1, r -> {
        Thread t = new Thread(r, "sps-task");
        t.setDaemon(true);
        return t;
    });

    /** False when the task is null or could not be queued. */
    public static boolean post(Runnable task) {
        return postDelayed(task, 0);
    }

    /** Runs the task on the calling thread; the task yields no value, so the result is null. */
    public static Object runInline(Runnable task) {
        task.run();
        return null;
    }

    /** The same as {@link #runInline}, under the name the older task callbacks use. */
    public static Object runInlineLegacy(Runnable task) {
        return runInline(task);
    }

    public static boolean postDelayed(Runnable task, long delayMs) {
        if (task == null) {
            return false;
        }
        try {
            executor.schedule(task, Math.max(0, delayMs), TimeUnit.MILLISECONDS);
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }
}
