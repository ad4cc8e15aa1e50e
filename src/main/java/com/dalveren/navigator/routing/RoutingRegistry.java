package com.dalveren.navigator.routing;

import java.util.ArrayList;
import java.util.List;

/**
 * The routes the app's navigator serves, registered by providers with a priority: routes of a
 * higher priority are asked first; within one priority, in registration order.
 */
public final class RoutingRegistry {
    private static final RoutingRegistry INSTANCE = new RoutingRegistry();

    private final List<Entry> entries = new ArrayList<>();

    public static RoutingRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(int priority, RoutingBuilder builder) {
        int index = entries.size();
        while (index > 0 && entries.get(index - 1).priority < priority) {
            index--;
        }
        entries.add(index, new Entry(priority, builder.getRoutes()));
    }

    /** Every registered route, in the order the navigator asks them. */
    public synchronized List<BaseRoute> getRoutes() {
        List<BaseRoute> routes = new ArrayList<>();
        for (Entry entry : entries) {
            routes.addAll(entry.routes);
        }
        return routes;
    }

    private static final class Entry {
        final int priority;
        final List<BaseRoute> routes;

        Entry(int priority, List<BaseRoute> routes) {
            this.priority = priority;
            this.routes = routes;
        }
    }
}
