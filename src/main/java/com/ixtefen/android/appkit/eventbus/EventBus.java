package com.ixtefen.android.appkit.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Named-event bus. Handlers register under an event name on one of two buses:
 * both deliver on the main thread (a post from another thread is handed to it), as their UI handlers expect.
 */
public class EventBus {

    public enum BusType {
        NETWORK_BUS,
        UI_BUS
    }

    private static final Map<BusType, Map<String, List<EventHandler>>> HANDLERS = new EnumMap<>(BusType.class);
    private static Handler mainHandler;

    protected EventBus() {
    }

    private static synchronized List<EventHandler> handlers(String name, BusType type, boolean create) {
        Map<String, List<EventHandler>> byName = HANDLERS.get(type);
        if (byName == null) {
            if (!create) {
                return null;
            }
            byName = new HashMap<>();
            HANDLERS.put(type, byName);
        }
        List<EventHandler> list = byName.get(name);
        if (list == null && create) {
            list = new CopyOnWriteArrayList<>();
            byName.put(name, list);
        }
        return list;
    }

    public static void register(String name, EventHandler handler, BusType type) {
        if (name == null || handler == null || type == null) {
            return;
        }
        List<EventHandler> list = handlers(name, type, true);
        if (!list.contains(handler)) {
            list.add(handler);
        }
    }

    public static void unregister(String name, EventHandler handler, BusType type) {
        if (name == null || handler == null || type == null) {
            return;
        }
        List<EventHandler> list = handlers(name, type, false);
        if (list != null) {
            list.remove(handler);
        }
    }

    public static void post(String name, EventReceiver event, BusType type) {
        if (name == null || type == null) {
            return;
        }
        List<EventHandler> list = handlers(name, type, false);
        if (list == null || list.isEmpty()) {
            return;
        }
        final List<EventHandler> targets = new ArrayList<>(list);
        final EventReceiver payload = event != null ? event : new EventReceiver();
        if (Looper.getMainLooper() != null && Looper.myLooper() != Looper.getMainLooper()) {
            main().post(() -> deliver(name, targets, payload));
        } else {
            deliver(name, targets, payload);
        }
    }

    private static void deliver(String name, List<EventHandler> targets, EventReceiver event) {
        for (EventHandler handler : targets) {
            handler.onEvent(event);
        }
    }

    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
