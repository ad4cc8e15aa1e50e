package com.ixtefen.android.appkit.eventbus;

/** Second name of {@link EventHandler}; registers on {@link EventBus} the same way. */
public interface EventListener extends EventHandler {
}
