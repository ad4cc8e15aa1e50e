package com.dalveren.app.ui.home.native_home.popup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Scroll listener that executes a callback when RecyclerView scrolling becomes idle.
 * Automatically removes itself after execution.
 */
public final class ScrollIdleListener extends RecyclerView.OnScrollListener {
    public final Function0<Unit> onIdle;

    public ScrollIdleListener(Function0<Unit> onIdle) {
        this.onIdle = onIdle;
    }

    @Override
    public final void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE. The listener removes itself before onIdle runs.
        if (newState == 0) {
            recyclerView.removeOnScrollListener(this);
            this.onIdle.invoke();
        }
    }
}
