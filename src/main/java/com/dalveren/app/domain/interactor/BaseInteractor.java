package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.util.NetworkEventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;

/**
 * A use case that reports through the network event bus. execute() runs run() off the calling
 * thread, on the worker of the interactor's category, so interactors of one category run one after
 * another; interactors that do their work in execute() itself override it.
 */
public abstract class BaseInteractor implements Runnable {
    private static final Map<String, ExecutorService> WORKERS = new ConcurrentHashMap<>();

    @NotNull
    protected final NetworkEventBus eventBus;

    public BaseInteractor(@NotNull NetworkEventBus eventBus) {
        this.eventBus = eventBus;
    }

    /** Names the interactor in logs. */
    @NotNull
    public String getName() {
        return getClass().getSimpleName();
    }

    @NotNull
    public String getTag() {
        return getName();
    }

    /** The queue the interactor runs in: by default its own, by tag. */
    @NotNull
    public String getCategory() {
        return getTag();
    }

    public void execute() {
        ExecutorService worker = WORKERS.get(getCategory());
        if (worker == null) {
            WORKERS.putIfAbsent(getCategory(), Executors.newSingleThreadExecutor());
            worker = WORKERS.get(getCategory());
        }
        worker.execute(() -> {
            try {
                run();
            } catch (Throwable th) {
                AppLogger.logException(th);
            }
        });
    }

    /** The interactor's work, on its category's worker; empty for those that override execute(). */
    @Override
    public void run() {
    }
}
