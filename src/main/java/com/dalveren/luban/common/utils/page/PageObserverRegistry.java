/*
 * Process-wide page observer registry made of one shared instance plus a static listener set.
 */
package com.dalveren.luban.common.utils.page;

import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

public final class PageObserverRegistry implements PageObserver {
    @NotNull
    public static final PageObserverRegistry INSTANCE = new PageObserverRegistry();

    /**
     * A copy-on-write set ignores duplicates, and each iteration sees a snapshot that later adds
     * or removes do not change.
     */
    @NotNull
    public static final CopyOnWriteArraySet listeners =
            new CopyOnWriteArraySet<>();

}
