package com.ixtefen.android.appkit.thread;

/**
 * The main-thread queue of the app kit: post puts a task on the main thread, remove takes a task that has
 * not run yet off it again. Both go through {@link ThreadManager}.
 */
public final class MainThreadQueue {
    private static final MainThreadQueue INSTANCE = new MainThreadQueue();

    private MainThreadQueue() {
    }

    public static MainThreadQueue getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        ThreadManager.getInstance().post(task);
    }

    public void remove(Runnable task) {
        ThreadManager.getInstance().remove(task);
    }
}
