package com.dalveren.shpssdk.network.http;

import java.util.concurrent.ExecutorService;

/** Hands runnables to an executor. */
public class ExecutorProxy {

    public static void execute(ExecutorService executor, Runnable runnable) {
        executor.execute(runnable);
    }
}
