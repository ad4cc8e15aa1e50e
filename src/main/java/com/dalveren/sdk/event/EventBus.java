package com.dalveren.sdk.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Hands events posted under a name to the listeners subscribed to that name. */
public final class EventBus {
    private final Map<String, List<EventListener2>> listeners = new HashMap<>();

    public synchronized void subscribe(String name, EventListener2 listener) {
        List<EventListener2> list = listeners.get(name);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(name, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unsubscribe(String name, EventListener2 listener) {
        List<EventListener2> list = listeners.get(name);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                listeners.remove(name);
            }
        }
    }

    /** Delivers the event to a copy of the name's listeners, so a listener may unsubscribe itself. */
    public void post(String name, SdkEvent event) {
        List<EventListener2> copy;
        synchronized (this) {
            List<EventListener2> list = listeners.get(name);
            if (list == null) {
                return;
            }
            copy = new ArrayList<>(list);
        }
        for (EventListener2 listener : copy) {
            listener.onEvent(event);
        }
    }
}
