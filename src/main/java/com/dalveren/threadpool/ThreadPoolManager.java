/*
 * Keeps one process-wide registry of ApcThreadPool instances, keyed by kind and then by pool
 * index, plus a one-thread scheduler for delayed and fixed-rate work. schedule wraps a worker in a
 * BaseTask and records it in tasks. It then picks an executor and either submits the task at once
 * or lets the scheduler hand it over later. BaseTask.finish removes the entry from tasks.
 */
package com.dalveren.threadpool;

import androidx.annotation.NonNull;

import com.dalveren.app.asm.anr.threadpool.ExecutorProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * obtain the thread pool
 * manage the tasks queue
 */
public final class ThreadPoolManager {
    public static final int OTHER = 0;
    /**
     * Its single thread only times hand-offs; each hand-off submits the task to the chosen
     * executor through ExecutorProxy.
     */
    public final ScheduledExecutorService scheduler;
    /**
     * The outer key is the kind; the inner key is the pool index, which is also the priority of
     * that pool's threads.
     */
    public final ConcurrentHashMap<ThreadPoolKind, Map<Integer, ApcThreadPool>> poolsByKind;
    public final ConcurrentLinkedQueue<BaseTask> tasks;
    public final ConcurrentHashMap<Integer, Executor> executorCache;

    public ThreadPoolManager() {
        scheduler = Executors.newScheduledThreadPool(1);
        poolsByKind = new ConcurrentHashMap<>();
        tasks = new ConcurrentLinkedQueue<>();
        executorCache = new ConcurrentHashMap<>();
    }

    /**
     * Class initialisation creates INSTANCE once, on the first use of Holder.
     */
    public static final class Holder {
        public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }

    public final void schedule(
            ThreadPoolKind kind, @NonNull TaskWorker task, int poolIndex, long initialDelay, long period, TimeUnit unit, ErrorListener errorListener
    ) {
        final BaseTask schedulable = new BaseTask();
        schedulable.worker = task;
        schedulable.cancelListener = null;
        schedulable.errorListener = errorListener;
        schedulable.finishListener = null;
        schedulable.resultListener = null;
        Executor executor = null;
        try {
            switch (kind) {
                case Fixed:
                    // Fixed tasks reuse the executor stored under OTHER when there is one.
                    executor = executorCache.get(OTHER);
                    break;
                default:
                    break;
            }
            if (executor == null) {
                executor = this.obtainPool(kind, poolIndex);
            }
            if (!tasks.contains(schedulable)) tasks.add(schedulable);
        } catch (Throwable e) {
            // the pool is obtained again below
        }
        // If obtainPool threw inside the try, this second call runs outside it, so a repeated
        // failure reaches the caller.
        if (executor == null) executor = this.obtainPool(kind, poolIndex);
        Executor finalExecutor = executor;
        // With both values zero, the task is submitted at once; with period zero, it is handed
        // over once after initialDelay. Otherwise it runs at a fixed rate: initialDelay 2 and
        // period 5 in SECONDS hand it over at 2, 7 and 12 seconds and so on.
        if (period == 0L && initialDelay == 0L) {
            ExecutorProxy.execute(executor, schedulable);
        } else {
            // A null unit with a non-zero delay would make the scheduler throw
            // NullPointerException; TaskSchedule.submit rejects that combination first.
            if (period == 0L) {
                schedulable.periodic = false;
                scheduler.schedule(
                        () -> {
                            ExecutorProxy.execute(finalExecutor, schedulable);
                        },
                        initialDelay, unit
                );
            } else {
                // Set before the first tick so that run accepts repeated starts in state 1; the
                // future is kept so finish can cancel the later ticks.
                schedulable.periodic = true;
                schedulable.future = scheduler.scheduleAtFixedRate(
                        () -> {
                            ExecutorProxy.execute(finalExecutor, schedulable);
                        },
                        initialDelay, period, unit
                );
            }
        }
    }

    @NonNull
    public final synchronized ApcThreadPool obtainPool(ThreadPoolKind pool, int poolIndex) {
        Map<Integer, ApcThreadPool> threadPools = poolsByKind.get(pool);
        ApcThreadPool p;
        if (threadPools == null) {
            threadPools = new ConcurrentHashMap<>();
            p = ApcThreadPool.create(pool, poolIndex);
            threadPools.put(poolIndex, p);
            poolsByKind.put(pool, threadPools);
        } else {
            p = threadPools.get(poolIndex);
            if (p == null || p.isShutdown()) {
                p = ApcThreadPool.create(pool, poolIndex);
            }
            threadPools.put(poolIndex, p);
        }
        return p;
    }

    /**
     * Runs the worker at once on the kind's pool at index 5, with no error listener.
     */
    public final <T> void execute(ThreadPoolKind pool, @NonNull TaskWorker<T> task) {
        schedule(pool, task, 5, 0L, 0L, null, null);
    }
}
