/*
 * Process-wide screen observer registry: a single shared instance and a static set of listeners.
 */
package com.dalveren.luban.common.utils.screen;

import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

public final class ScreenObserverRegistry implements ScreenObserver {
    @NotNull
    public static final ScreenObserverRegistry INSTANCE = new ScreenObserverRegistry();

    /**
     * Being copy-on-write, the set drops duplicates and lets iteration run over a snapshot while
     * other threads modify it.
     */
    @NotNull
    public static final CopyOnWriteArraySet listeners =
            new CopyOnWriteArraySet<>();

}
