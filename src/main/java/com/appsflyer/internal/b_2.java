package com.appsflyer.internal;

import com.dalveren.app.asm.anr.threadpool.AsyncExecutor;
import com.dalveren.szconfigurationcenter.SSZConfigManager;

/**
 * A task posted to a handler or thread: which job it runs is picked by the int it is made with.
 * 1: submits the runnable (a) to the background executor from the worker thread.
 * 11: updates the config of the config manager (a): fetched when due, else the cached file.
 */
public final class b_2 implements Runnable {
    private final Object a;
    private final int b;

    public b_2(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (b) {
            case 1:
                AsyncExecutor.executeDirect((Runnable) a);
                break;
            case 11:
                ((SSZConfigManager) a).update();
                break;
            default:
                break;
        }
    }
}
