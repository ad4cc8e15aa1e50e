package com.ixtefen.android.appkit.thread;

/**
 * A task that can be called off: once a is set, running it does nothing; otherwise run calls a().
 */
public abstract class a_2 implements Runnable {
    public volatile boolean a;

    public abstract void a();

    @Override
    public final void run() {
        if (!a) {
            a();
        }
    }
}
