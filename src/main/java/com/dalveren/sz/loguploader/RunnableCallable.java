/*
 * Adapts a Runnable to Callable for Observable.fromCallable; call runs the task and returns null,
 * which RxJava 2 then reports as an error.
 */
package com.dalveren.sz.loguploader;

import java.util.concurrent.Callable;

public final class RunnableCallable implements Callable<Object> {
    public final Runnable task;

    public RunnableCallable(Runnable task) {
        this.task = task;
    }

    @Override
    public final Object call() {
        task.run();
        return null;
    }
}
