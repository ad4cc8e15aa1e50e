package com.ixtefen.android.appkit.thread;

/**
 * The background queue of the app kit: execute runs a task off the main thread through
 * {@link ThreadManager}.
 */
public final class BackgroundQueue {
    public static final BackgroundQueue INSTANCE = new BackgroundQueue();

    private BackgroundQueue() {
    }

    public void execute(Runnable task) {
        ThreadManager.getInstance().execute(task);
    }
}
