package com.ixtefen.android.appkit.eventbus;

/** Listener registered on {@link EventBus} under an event name. */
public interface EventHandler {
    void onEvent(EventReceiver event);
}
