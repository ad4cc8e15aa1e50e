/*
 * Wraps a TaskWorker as a Runnable for the pools. run moves an atomic state from 0 to 1 while
 * working and then to 5, to 4 on failure or to 3 on cancel, and hands the result, the error or the
 * cancellation to the main thread through runOnMain. finish removes the task from the manager's
 * shared task queue, cancels any scheduled future and calls the finish listener.
 */
package com.dalveren.threadpool;

import android.os.Handler;
import android.os.Looper;

import com.renreren.login.ui.widget.DispatchRunnable;
import com.ixtefen.reactpush.v0.ArgActionRunnable;
import com.ixtefen.reactpush.v0.ArgTaskRunnable;
import com.dalveren.monitor.trace.TraceLogger;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * execute the worker via the thread pool.
 * callback the result to the UI thread.
 */
public final class BaseTask<T> implements Runnable {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public TaskWorker<T> worker;
    public AtomicInteger state = new AtomicInteger(0);
    public ResultListener<T> resultListener;
    public CancelListener cancelListener;
    public ErrorListener errorListener;
    public FinishListener finishListener;
    public ScheduledFuture future = null;
    public boolean periodic = false;//是否循环任务

    /**
     * Runs the task inline when already on the main thread and otherwise posts it to MAIN_HANDLER,
     * so callbacks run on the main thread either way.
     */
    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }

    public final void finish() {
        try {
            ConcurrentLinkedQueue tasks = ThreadPoolManager.Holder.INSTANCE.tasks;
            if (tasks != null) tasks.remove(this);
            if (future != null) future.cancel(true);// 立即取消
            future = null;
            if (finishListener != null) finishListener.onFinish();

        } catch (Throwable e) {
            e.toString();
        }
    }

    @Override
    public final void run() {
        boolean isMainLooper = Looper.getMainLooper() == Looper.myLooper();
        if (isMainLooper) TraceLogger.begin("run", "com/dalveren/threadpool/BaseTask", "runnable");
        try {
            Thread.currentThread();
            // 0 -> 1: start running; a periodic task that is still running may run again
            if (!state.compareAndSet(0, 1) && !(this.periodic && this.state.get() == 1)) { // 取消标识的任务
                this.finish();
                if (isMainLooper) TraceLogger.end("run", "com/dalveren/threadpool/BaseTask", "runnable");
                return;
            }
            // A task without a worker returns quietly, leaving state at 1 and posting no callback.
            if (this.worker == null) {
                if (isMainLooper) TraceLogger.end("run", "com/dalveren/threadpool/BaseTask", "runnable");
                return;
            }
            T ret = worker.onDoTask();
            if (this.periodic) {
                // A periodic task keeps state 1 across runs, so a different value means it was
                // stopped during this run, and the result is dropped.
                if (this.state.get() != 1) {
                    this.finish();
                    if (isMainLooper) TraceLogger.end("run", "com/dalveren/threadpool/BaseTask", "runnable");
                    return;
                }
            } else {
                // The result is posted only if nothing changed the state during the work;
                // otherwise finish runs instead.
                if (!state.compareAndSet(1, 5)) { // 取消标识的任务
                    this.finish();
                    if (isMainLooper) TraceLogger.end("run", "com/dalveren/threadpool/BaseTask", "runnable");
                    return;
                }
            }
            // notify the task is done
            BaseTask.runOnMain(new ArgTaskRunnable(this, ret, 8));
        } catch (InterruptedException i) {
            // Moves to 3 only from 2, but the cancel callback is posted either way.
            state.compareAndSet(2, 3); // 标记cancel
            // notify the task is canceled
            BaseTask.runOnMain(new DispatchRunnable(this, 13));
        } catch (Throwable t) {
            // Marks failure only from the running state, while the error is posted regardless.
            state.compareAndSet(1, 4); // 标记fail
            // send throwable to the task handler
            BaseTask.runOnMain(new ArgActionRunnable(this, t, 6));
        }
        if (isMainLooper) TraceLogger.end("run", "com/dalveren/threadpool/BaseTask", "runnable");
    }
}
