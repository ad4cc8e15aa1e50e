/*
 * Creates the worker threads of one pool. Each call names a thread from the inherited atomic
 * counter, sets the stored priority and a shared uncaught-exception logger, and applies an
 * optional androidx patch. ApcThread adds trace markers around the task when it runs on the main
 * looper.
 */
package com.dalveren.threadpool;

import android.os.Looper;

import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.asm.fix.androidx.AndroidxFixer;
import com.dalveren.monitor.trace.TraceLogger;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * the pools factory
 */
public final class ApcThreadFactory extends AtomicInteger implements ThreadFactory {
    public static final String SIMPLE_NAME = ApcThreadFactory.class.getSimpleName();
    /**
     * Passed to Thread.setPriority, so it must be between 1 and 10, or newThread throws
     * IllegalArgumentException.
     */
    public int priority;
    public ThreadPoolKind type;

    public ApcThreadFactory(int polisIndex, ThreadPoolKind type) {
        priority = polisIndex;
        this.type = type;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The counter starts at 0, so an IO factory names its threads IO-pool-index-0,
        // IO-pool-index-1 and so on.
        String name = type.name() + "-pool-index-" + getAndIncrement();
        Thread thread = new ApcThread(runnable, name);
        thread.setPriority(priority);
        thread.setUncaughtExceptionHandler(UncaughtExceptionLogger.SingletonHolder.INSTANCE);
        // If the patch fails, the failure is reported as non-fatal and the thread is still
        // returned.
        try {
            if (AndroidxFixer.shouldFix()) {
                AndroidxFixer.fix(thread);
            }
        } catch (Throwable e) {
            LuBanMgr.getNonFatalTracker().reportException(e);
        }

        return thread;
    }

    /**
     * the pools factory's thread
     */
    public static final class ApcThread extends Thread {
        public ApcThread(Runnable runnable, String name) {
            super(runnable, name);
        }

        @Override
        public final void run() {
            // Read once, so the end marker always matches the begin marker.
            boolean isMainLooper = (Looper.getMainLooper() == Looper.myLooper());
            if (isMainLooper) TraceLogger.begin("run", "com/dalveren/threadpool/ApcThreadFactory$1", "runnable");
            // Exceptions from the task reach the uncaught handler set in newThread.
            try {
                super.run();
            } finally {
                if (isMainLooper) TraceLogger.end("run", "com/dalveren/threadpool/ApcThreadFactory$1", "runnable");
            }
        }
    }
}
