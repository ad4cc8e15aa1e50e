package com.ixtefen.android.appkit.thread;

/**
 * A task that can be called off: once cancelled is set, running it does nothing; otherwise run
 * calls runTask().
 */
public abstract class CancelableRunnable implements Runnable {
    public volatile boolean cancelled;

    public abstract void runTask();

    @Override
    public final void run() {
        if (!cancelled) {
            runTask();
        }
    }
}
