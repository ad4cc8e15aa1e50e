package com.dalveren.app.apm.anr;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class AnrState {

    @NotNull
    public static final AnrState INSTANCE = null;

    public static boolean wasDeferred = false;
    public static int retryCount = 0;
    public static int lastRunId = -1;

    @NotNull
    public static final ConcurrentHashMap<Integer, List<Function0<Unit>>> pendingCallbacks = new ConcurrentHashMap<>();

    /**
     * Counts 0 and 1 allow a retry, and 2 or more refuse it.
     */
    public static final boolean isRetryAllowed() {
        return retryCount < 2;
    }

    /**
     * Whether launch work may still be deferred: the queued work has not run yet and a retry is
     * still allowed (HomeActivity runs the queue on resume under the same condition).
     */
    public static final boolean isEnabled() {
        return !wasDeferred && isRetryAllowed();
    }
}
