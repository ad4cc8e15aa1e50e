package com.ixtefen.reactpush.v5.migrate;

import com.dalveren.app.asm.anr.threadpool.TracedThreadPoolExecutor;

/**
 * A task posted to a handler: which job it runs is picked by the int it is made with.
 * 2: submits the command (b) to the traced pool (a) from the worker thread.
 */
public final class TracedExecuteTask implements Runnable {
    private final Object a;
    private final Object b;
    private final int c;

    public TracedExecuteTask(Object a, Object b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        switch (c) {
            case 2:
                ((TracedThreadPoolExecutor) a).realExecute((Runnable) b);
                break;
            default:
                break;
        }
    }
}
