/*
 * Collects one task's settings and, on submit, passes them to the shared ThreadPoolManager. submit
 * drops the request silently when kind or worker is null, when kind is Fixed, or when a delay or
 * period is set without a unit.
 */
package com.dalveren.threadpool;

import java.util.concurrent.TimeUnit;

/**
 * 增加一定的延迟执行
 */
public final class TaskSchedule<T> {

    public TaskWorker<T> worker;
    public ThreadPoolKind kind;
    public long initialDelay = 0L;
    public long period = 0L;
    public TimeUnit unit;
    /**
     * Serves as both the pool key and the thread priority; 5 equals Thread.NORM_PRIORITY.
     */
    public int poolIndex = 5;
    public ErrorListener errorListener;

    public final void submit() {
        if (kind == null) return;
        if (worker == null) return;
        if (kind == ThreadPoolKind.Fixed) {
            return;
        }
        if (this.unit == null && (initialDelay != 0L || period != 0L)) return;
        ThreadPoolManager.Holder.INSTANCE.schedule(
                kind, worker, poolIndex, initialDelay, period, this.unit, errorListener
        );
    }
}
