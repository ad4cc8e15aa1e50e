package com.ixtefen.android.appkit.eventbus;

/** The outcome an event carries over {@link EventBus}: a result code, 0 for success. */
public class EventResult {
    public final int code;

    public EventResult(int code) {
        this.code = code;
    }
}
