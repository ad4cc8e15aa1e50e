package com.dalveren.shpssdk.executor;

import java.util.concurrent.ScheduledFuture;

/**
 * One submitted task: each run tells the start listener, does the work and hands its result or
 * error on. Once cancelled it does not run again.
 */
public class ScheduledTask<T> implements Runnable {

    private TaskRequest.TaskCallback<T> callback;
    private TaskRequest.TaskStartListener startListener;
    private TaskRequest.TaskResultListener<T> resultListener;
    private TaskRequest.TaskErrorListener errorListener;
    private TaskRequest.TaskCancelListener cancelListener;
    private volatile boolean periodic;
    private volatile boolean cancelled;
    private volatile ScheduledFuture<?> future;

    public ScheduledTask<T> setCallback(TaskRequest.TaskCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public ScheduledTask<T> setStartListener(TaskRequest.TaskStartListener startListener) {
        this.startListener = startListener;
        return this;
    }

    public ScheduledTask<T> setResultListener(TaskRequest.TaskResultListener<T> resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public ScheduledTask<T> setErrorListener(TaskRequest.TaskErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public ScheduledTask<T> setCancelListener(TaskRequest.TaskCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public void setPeriodic(boolean periodic) {
        this.periodic = periodic;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    /** Stops later runs, and a fixed-rate schedule with them. */
    public void cancel() {
        cancelled = true;
        ScheduledFuture<?> f = future;
        if (f != null) {
            f.cancel(false);
        }
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    @Override
    public void run() {
        if (cancelled || callback == null) {
            return;
        }
        if (startListener != null) {
            startListener.onStart();
        }
        try {
            T result = callback.onDoTask();
            if (resultListener != null) {
                resultListener.onResult(result);
            }
        } catch (Throwable t) {
            if (errorListener != null) {
                errorListener.onError(t);
            }
        }
    }
}
