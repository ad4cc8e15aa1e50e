package com.ixtefen.android.appkit.thread;

/** Runs tasks on the main thread, through {@link ThreadManager}. */
public final class UiThreadExecutor {
    private static final UiThreadExecutor INSTANCE = new UiThreadExecutor();

    private UiThreadExecutor() {
    }

    public static UiThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        ThreadManager.getInstance().post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        ThreadManager.getInstance().postDelayed(task, delayMillis);
    }
}
