package com.appsflyer.internal;

import com.dalveren.app.application.lifecycle.listeners.ExecUtilListener;
import com.dalveren.app.application.lifecycle.listeners.LifecycleActionTask;
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor;

/**
 * A task posted with a delay: which job it runs is picked by the int it is made with.
 * 4: 15 s after a screen came up, the listener (a) with Firebase performance attributes on has the
 * device id they carry refreshed (the task itself refreshes at most once a day).
 */
public final class a_2 implements Runnable {
    private final Object a;
    private final int b;

    public a_2(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (b) {
            case 4:
                if (((ExecUtilListener) a).firebasePerfEnabled) {
                    AsyncExecutor.execute(LifecycleActionTask.cacheRefreshTask);
                }
                return;
            default:
                throw new IllegalStateException("no task " + b);
        }
    }
}
