/*
 * Fans each event out to a list of trackers, skipping any tracker whose excluded set contains the
 * event name. trackEvent wraps one key and value into a map and uses the key as the event name.
 */
package com.dalveren.app.tracking;

import com.dalveren.app.network.internalconnection.ConnectionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TrackerDispatcher {

    public TrackerDispatcher(List trackers) {
        this.trackers = trackers;

        // Reading the instance makes sure the connection manager class is initialized
        ConnectionManager connectionManager = ConnectionManager.INSTANCE;
    }

    /**
     * For example, trackEvent("source", "push") dispatches event source with properties
     * {source=push}.
     */
    public final void trackEvent(String key, String property) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, property);
        dispatchEvent(key, map);
    }

    public final void dispatchEvent(String eventName, Map<String, Object> eventProperties) {
        // Trackers run in list order, and all receive the same map object, so a tracker that
        // changes it affects the ones after it.
        for (EventTracker eventTracker : trackers) {
            if (!eventTracker.getExcludedEvents().contains(eventName)) {
                eventTracker.logEvent(eventName, eventProperties);
            }
        }
    }

    /**
     * Stored as given by the constructor, not copied.
     */
    public List<EventTracker> trackers;
}
