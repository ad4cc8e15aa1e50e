package com.ixtefen.android.appkit.eventbus;

/** Second name of {@link EventBus}: the same buses, handlers and {@link EventBus.BusType}. */
public final class AppEventBus extends EventBus {
    private AppEventBus() {
    }
}
