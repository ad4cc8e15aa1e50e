package com.ixtefen.android.appkit.thread;

/**
 * The main-thread queue of the app kit: d posts a task to the main thread, a takes a task that has
 * not run yet off it again. Both go through {@link ThreadManager}.
 */
public final class f {
    private static final f INSTANCE = new f();

    private f() {
    }

    public static f c() {
        return INSTANCE;
    }

    public void d(Runnable task) {
        ThreadManager.getInstance().post(task);
    }

    public void a(Runnable task) {
        ThreadManager.getInstance().remove(task);
    }
}
