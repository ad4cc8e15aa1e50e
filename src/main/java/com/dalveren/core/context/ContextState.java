/*
 * Holds a process-wide ready flag as an AtomicBoolean that starts false, so any thread can read or
 * set it without locking.
 */
package com.dalveren.core.context;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class ContextState {
    @NotNull
    public static final ContextState INSTANCE;

    @NotNull
    public static final AtomicBoolean ready;

    static {
        INSTANCE = null;
        ready = new AtomicBoolean(false);
    }
}
