package com.dalveren.sz.szthreadkit.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared thread pools' settings and the network pool, which its first user creates (under a
 * lock on this class) from these settings.
 */
public final class SZThreadPools {
    /** Core threads of a pool: one per core, at most 10 (the network pool's maximum). */
    public static final int corePoolSize = Math.min(10, Math.max(1, Runtime.getRuntime().availableProcessors()));

    public static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    /** The network pool's queue of waiting tasks. */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

    public static volatile ThreadPoolExecutor networkExecutor;

    private SZThreadPools() {
    }

    /**
     * Names each thread of a pool "SZThreadPool-N" (N counting from 1 per factory).
     */
    public static final class PoolThreadFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "SZThreadPool-" + count.incrementAndGet());
        }
    }
}
