package com.ixtefen.android.appkit.eventbus;

/** An event as it travels over {@link EventBus}: the posted value sits in {@link #data}. */
public class EventReceiver {
    public Object data;

    public EventReceiver() {
    }

    public EventReceiver(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "EventReceiver{data=" + data + '}';
    }
}
