/*
 * Routes a submission to any Executor. When called on the main thread with async execution
 * enabled, it posts a wrapper to the shared worker thread, which then calls executor.execute;
 * otherwise it submits at once. Errors from submission are reported as non-fatal rather than
 * thrown. Posted wrappers run one at a time, in posting order, on the single worker thread.
 */
package com.dalveren.app.asm.anr.threadpool;

import android.os.Looper;

import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.monitor.trace.TraceLogger;

import java.util.concurrent.Executor;

public final class ExecutorProxy {

    public static void execute(Executor executor, Runnable runnable) {
        if (AsyncWorker.isMainThread() && AsyncWorker.isAsyncEnabled()) {
            try {
                // hand the submission to the worker thread
                AsyncWorker.workerHandler.post(new ExecutorProxyRunnable(executor, runnable));
            } catch (Throwable ignore) {
                // If posting throws, the task falls back to direct submission on the calling
                // thread rather than being skipped.
                ignore.getMessage();
                executeDirect(executor, runnable);
            }
        } else {
            // off the main thread or disabled: submit directly
            executeDirect(executor, runnable);
        }
    }

    public static void executeDirect(Executor executor, Runnable runnable) {
        try {
            // Any throwable from execute, such as a rejection, is reported instead of propagated,
            // so the caller never sees it.
            executor.execute(runnable);
        } catch (Throwable ignore) {
            LuBanMgr.getNonFatalTracker().reportException(ignore);
        }
    }

    public static final class ExecutorProxyRunnable implements Runnable {
        public final Executor executor;
        public final Runnable runnable;

        public ExecutorProxyRunnable(Executor executor, Runnable runnable) {
            this.executor = executor;
            this.runnable = runnable;
        }

        @Override
        public final void run() {
            // Compares the current thread's looper with the main looper. On the worker thread this
            // is false, so the trace markers appear only if the wrapper runs on the main looper.
            boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (isMainThread) {
                TraceLogger.traceBegin("run", "com/dalveren/app/asm/anr/threadpool/ExecutorProxy$ExecutorProxyRunnable", "runnable");
            }
            executeDirect(executor, runnable);
            if (isMainThread) {
                TraceLogger.traceEnd("run", "com/dalveren/app/asm/anr/threadpool/ExecutorProxy$ExecutorProxyRunnable", "runnable");
            }
        }
    }
}
