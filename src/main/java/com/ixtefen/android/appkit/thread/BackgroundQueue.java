package com.ixtefen.android.appkit.thread;

/**
 * The background queue of the app kit: a runs a task off the main thread through
 * {@link ThreadManager}.
 */
public final class e {
    public static final e b = new e();

    private e() {
    }

    public void a(Runnable task) {
        ThreadManager.getInstance().execute(task);
    }
}
