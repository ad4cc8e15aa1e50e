package com.dalveren.shpssdk.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** A fixed pool of the given number of threads, named after its type and id. */
public class TaskExecutorPool extends ThreadPoolExecutor {

    private TaskExecutorPool(ExecutorType type, int poolId, int cores) {
        super(cores, cores, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new NamedFactory(type + "-" + poolId));
        allowCoreThreadTimeOut(true);
    }

    public static TaskExecutorPool create(ExecutorType type, int poolId, int cores) {
        return new TaskExecutorPool(type, poolId, Math.max(1, cores));
    }

    private static final class NamedFactory implements java.util.concurrent.ThreadFactory {
        private final String prefix;
        private final AtomicInteger count = new AtomicInteger();

        NamedFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, prefix + "-" + count.incrementAndGet());
        }
    }
}
