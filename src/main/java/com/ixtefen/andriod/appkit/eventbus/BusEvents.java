package com.ixtefen.andriod.appkit.eventbus;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventReceiver;

/**
 * The named events that NetworkBus holds. An event object is shared: set data, then fire() posts
 * it on the network bus to the handlers registered under its name.
 */
public final class BusEvents {
    private BusEvents() {
    }

    public static class Event {
        public final String name;
        public Object data;

        public Event(String name) {
            this.name = name;
        }

        public void fire() {
            EventBus.post(name, new EventReceiver(data), EventBus.BusType.NETWORK_BUS);
        }
    }
}
