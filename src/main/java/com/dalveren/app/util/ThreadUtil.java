package com.dalveren.app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of the app's network calls: createExecutor gives the pool an HTTP client's dispatcher
 * runs its calls on. It grows as calls come in and lets idle threads go after a minute.
 */
public final class ThreadUtil {

    public static ExecutorService createExecutor() {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                runnable -> {
                    Thread thread = new Thread(runnable, "http-dispatcher-" + count.incrementAndGet());
                    thread.setDaemon(false);
                    return thread;
                });
    }
}
