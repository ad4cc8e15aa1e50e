package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;

import org.jetbrains.annotations.NotNull;

/**
 * One step of the app's start. The launch runner runs it on the main thread, or on a pool thread
 * when it is async, and records how long it took under its name.
 */
public abstract class StartupTask implements Runnable {
    @NotNull
    public final String name;

    /** Runs off the main thread when true. */
    public final boolean async;

    public final ShopeeApplication application;

    public StartupTask(@NotNull String name, boolean async, ShopeeApplication application) {
        this.name = name;
        this.async = async;
        this.application = application;
    }

    /** The task's work; the name is the task's own. */
    public abstract void execute(@NotNull String name);

    @Override
    public void run() {
        execute(name);
    }
}
