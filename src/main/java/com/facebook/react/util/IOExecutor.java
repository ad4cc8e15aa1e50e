/*
 * Lazily created process-wide thread pool for remote image download I/O. Callers get it through
 * getInstance and submit work with post, which hands the runnable to the pool through
 * ExecutorProxy.
 */
package com.facebook.react.util;

import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy;
import com.dalveren.app.asm.fix.androidx.AndroidxFixer;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class IOExecutor {
    private static IOExecutor ioExecutor;
    private final Executor executor;

    private IOExecutor() {
        // The pool size is twice the available processors, so a 4-core device gets 8 threads.
        // Thread names use a counter starting at 1, so the first is "RN remote image download IO
        // 1".
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2, new ThreadFactory() {

            private final AtomicInteger count = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable target) {
                Thread thread = new Thread(target, "RN remote image download IO " + count.getAndIncrement());
                // Any failure while applying the fixer is reported and swallowed, so thread
                // creation still returns the thread.
                try {
                    if (AndroidxFixer.shouldFix()) {
                        AndroidxFixer.fix(thread);
                    }
                } catch (Throwable e) {
                    LuBanMgr.getNonFatalTracker().reportException(e);
                }
                return thread;
            }
        });
    }

    public static IOExecutor getInstance() {
        if (ioExecutor == null) {
            ioExecutor = new IOExecutor();
        }
        return ioExecutor;
    }

    public void post(Runnable runnable) {
        ExecutorProxy.execute(executor, runnable);
    }
}
