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
