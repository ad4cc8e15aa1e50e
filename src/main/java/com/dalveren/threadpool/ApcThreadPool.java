/*
 * Builds a pool for each ThreadPoolKind with fixed sizing and its own TaskQueue, then links the
 * queue back to the pool. A queue made with TaskQueue(true) refuses a task while the pool has
 * fewer threads than its maximum. The executor therefore adds threads up to that maximum before
 * any task waits.
 */
package com.dalveren.threadpool;

import androidx.annotation.NonNull;

import com.dalveren.app.asm.anr.threadpool.TracedThreadPoolExecutor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class ApcThreadPool extends TracedThreadPoolExecutor {
    @NonNull
    public static ApcThreadPool create(ThreadPoolKind poolType, int poolIndex) {
        switch (poolType) {
            case Single:
                // One thread and a plain unbounded queue, so tasks run one at a time in submission
                // order.
                return new ApcThreadPool(
                        1, 1, 0L, TimeUnit.MILLISECONDS,
                        new TaskQueue(),
                        new ApcThreadFactory(poolIndex, poolType)
                );
            case Cache:
                return new ApcThreadPool(
                        0, 128, 60L, TimeUnit.SECONDS,
                        new TaskQueue(true),
                        new ApcThreadFactory(poolIndex, poolType)
                );
            case CPU:
                // With 4 processors this gives 5 core and 9 maximum threads, and extra threads end
                // after 30 idle seconds.
                return new ApcThreadPool(
                        CPU_COUNT + 1, CPU_COUNT * 2 + 1, 30L, TimeUnit.SECONDS,
                        new TaskQueue(true),
                        new ApcThreadFactory(poolIndex, poolType)
                );
            case IO:
                // With 4 processors this gives a fixed 9 threads and a plain queue, so extra tasks
                // wait instead of adding threads.
                return new ApcThreadPool(
                        CPU_COUNT * 2 + 1, CPU_COUNT * 2 + 1, 30L, TimeUnit.SECONDS,
                        new TaskQueue(),
                        new ApcThreadFactory(poolIndex, poolType)
                );
            default:
                return new ApcThreadPool(
                        0, 0, 0L, TimeUnit.MILLISECONDS,
                        new TaskQueue(true),
                        new ApcThreadFactory(poolIndex, poolType)
                );
        }
    }

    public final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    public ApcThreadPool(
            int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            TaskQueue workQueue, ThreadFactory threadFactory
    ) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        // Until this link is set, pool is null and offer acts as a plain queue.
        workQueue.pool = this;
    }
}
