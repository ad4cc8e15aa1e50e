package com.dalveren.app.tracking;

import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * One analytics destination that TrackerDispatcher hands each event to, unless the event's name is
 * among the destination's excluded events.
 */
public interface EventTracker {

    void logEvent(@NotNull String name, @NotNull Map<String, ?> params);

    @NotNull
    Set<String> getExcludedEvents();
}
