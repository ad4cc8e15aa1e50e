package com.dalveren.shpssdk.executor;

import java.util.concurrent.TimeUnit;

/** A task's work and the listeners of its run; execute runs plain runnables on the CPU pool. */
public class TaskRequest {

    public interface TaskCallback<T> {
        T onDoTask();
    }

    public interface TaskStartListener {
        void onStart();
    }

    public interface TaskResultListener<T> {
        void onResult(T result);
    }

    public interface TaskErrorListener {
        void onError(Throwable error);
    }

    public interface TaskCancelListener {
        void onCancel();
    }

    public static void execute(Runnable runnable) {
        ThreadPoolManager.getInstance().scheduleDelayed(ExecutorType.CPU, () -> {
            runnable.run();
            return null;
        }, 0, 0, TimeUnit.MILLISECONDS);
    }
}
