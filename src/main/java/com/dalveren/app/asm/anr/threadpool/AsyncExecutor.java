package com.dalveren.app.asm.anr.threadpool;

import com.dalveren.app.apm.LuBanMgr;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs tasks in the background; submissions made on the main thread are handed to the worker thread when enabled.
 */
public final class AsyncExecutor {
    public static void execute(final Runnable runnable) {
        // Only main-thread calls in the main process with the flag on are deferred. A failed post
        // falls back to submitting on the caller's thread.
        if (AsyncWorker.isMainThread() && AsyncWorker.isAsyncEnabled()) {
            try {
                AsyncWorker.workerHandler.post(new com.appsflyer.internal.b_2(runnable, 1));
            } catch (Throwable ignore) {
                ignore.getMessage();
                executeDirect(runnable);
            }
        } else {
            // off the main thread or disabled: submit directly
            executeDirect(runnable);
        }
    }

    public static void executeDirect(Runnable runnable) {
        try {
            // Zero delay. A failing submission is reported as non-fatal and the task is dropped.
            BackgroundExecutor.execute(runnable, 0L);
        } catch (Throwable ignore) {
            LuBanMgr.getNonFatalTracker().reportException(ignore);
        }
    }
}
