package com.dalveren.app.asm.anr.threadpool;

import com.dalveren.app.apm.LuBanMgr;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ThreadPoolExecutor whose submissions made on the main thread are handed to the worker thread when enabled.
 */
public class TracedThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Same as ThreadPoolExecutor
     */
    public TracedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                    TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public void realExecute(Runnable runnable) {
        try {
            // This must be super.execute. Going through execute() would repeat the thread check
            // and, on the main thread, post again.
            super.execute(runnable);
        } catch (Throwable ignore) {
            // With an abort policy, a saturated or shut-down pool throws here. The error is
            // reported, the task is dropped, and nothing reaches the caller.
            LuBanMgr.getNonFatalTracker().reportException(ignore);
        }
    }

    /**
     * Submits the task to the pool. On the main thread with async execution enabled the submission
     * is posted to the worker thread; failures are reported instead of thrown.
     *
     * @param command the runnable task
     */
    @Override
    public void execute(final Runnable command) {
        // Rejection handlers such as CallerRunsPolicy run the task on the submitting thread.
        // Posting keeps that work, and the submit itself, off the main thread.
        if (AsyncWorker.isMainThread() && AsyncWorker.isAsyncEnabled()) {
            try {
                AsyncWorker.workerHandler.post(new com.ixtefen.reactpush.v5.migrate.TracedExecuteTask(this, command, 2));
            } catch (Throwable ignore) {
                ignore.getMessage();
                // posting failed: submit directly
                realExecute(command);
            }
        } else {
            // off the main thread or disabled: submit directly
            realExecute(command);
        }
    }

    /**
     * Same as ThreadPoolExecutor
     */
    public TracedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                    TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    /**
     * Same as ThreadPoolExecutor
     */
    public TracedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                    TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    /**
     * Same as ThreadPoolExecutor
     */
    public TracedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                    TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                                    RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    /**
     * Called by the task posted to the worker thread.
     */
    public static void executeRealTask(TracedThreadPoolExecutor tracedThreadPoolExecutor, Runnable command) {
        // This static entry lets the posted task reach the private runOnExecutor. It ends in
        // realExecute, never in execute, so a call from the worker cannot loop back into posting.
        tracedThreadPoolExecutor.runOnExecutor(command);
    }

    /**
     * run on pool
     */
    private void runOnExecutor(Runnable command) {
        realExecute(command);
    }

}
