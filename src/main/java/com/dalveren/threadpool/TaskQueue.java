package com.dalveren.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * verify the queue size depending on cacheMode.
 */
public final class TaskQueue extends LinkedBlockingQueue {
    /**
     * Set by the ApcThreadPool constructor; while null, offer queues plainly.
     */
    public ApcThreadPool pool;
    public boolean cacheMode;

    public TaskQueue() {
    }

    public TaskQueue(boolean cacheMode) {
        // the queue is always put into cache mode, whatever the argument says
        this.cacheMode = true;
    }

    /**
     * Returning false makes ThreadPoolExecutor add a thread up to the maximum; only then is the
     * task queued.
     */
    @Override
    public boolean offer(Object o) {
        Runnable task = (Runnable) o;
        // in cache mode, refuse the task while the pool can still start new threads
        if (cacheMode && pool != null) {
            if (pool.getPoolSize() < pool.getMaximumPoolSize()) return false;
        }
        return super.offer(task);
    }
}
