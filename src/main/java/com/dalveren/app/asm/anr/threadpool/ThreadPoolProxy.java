/*
 * Same routing as for a plain Executor, but typed to ThreadPoolExecutor. Main-thread submissions,
 * when enabled, are posted to the worker thread and the pool's execute is called there. This moves
 * queue insertion and any thread creation off the main thread. Submission failures are reported,
 * not thrown.
 */
package com.dalveren.app.asm.anr.threadpool;

import android.os.Looper;

import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.monitor.trace.TraceLogger;

import java.util.concurrent.ThreadPoolExecutor;

public final class ThreadPoolProxy {

    /**
     * In the posting case this returns before the task reaches the pool. The task is only queued
     * once the worker thread runs the wrapper.
     */
    public static void execute(ThreadPoolExecutor executor, Runnable runnable) {
        if (AsyncWorker.isMainThread() && AsyncWorker.isAsyncEnabled()) {
            try {
                // hand the submission to the worker thread
                AsyncWorker.workerHandler.post(new ThreadPoolProxyRunnable(executor, runnable));
            } catch (Throwable ignore) {
                // The message is read and discarded, and the submission then goes straight to the
                // pool from the calling thread.
                ignore.getMessage();
                executeDirect(executor, runnable);
            }
        } else {
            // off the main thread or disabled: submit directly
            executeDirect(executor, runnable);
        }
    }

    public static void executeDirect(ThreadPoolExecutor executor, Runnable runnable) {
        try {
            // A rejection from a full or shut-down pool, or any other throwable, is reported
            // instead of propagated.
            executor.execute(runnable);
        } catch (Throwable ignore) {
            LuBanMgr.getNonFatalTracker().reportException(ignore);
        }
    }

    public static final class ThreadPoolProxyRunnable implements Runnable {
        public final ThreadPoolExecutor executor;
        public final Runnable runnable;

        public ThreadPoolProxyRunnable(ThreadPoolExecutor executor, Runnable runnable) {
            this.executor = executor;
            this.runnable = runnable;
        }

        @Override
        public final void run() {
            // Trace markers bracket the submission only when this wrapper runs on the main looper.
            // On the worker thread they are skipped.
            boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (isMainThread) {
                TraceLogger.traceBegin("run", "com/dalveren/app/asm/anr/threadpool/ThreadPoolProxy$ThreadPoolProxyRunnable", "runnable");
            }
            executeDirect(executor, runnable);
            if (isMainThread) {
                TraceLogger.traceEnd("run", "com/dalveren/app/asm/anr/threadpool/ThreadPoolProxy$ThreadPoolProxyRunnable", "runnable");
            }
        }
    }
}
