package com.ixtefen.reactpush.track;

import java.util.List;

/**
 * Receives the bundle push's tracking events: an event type with its numeric values and text tags,
 * each at the position that the event type gives it.
 */
public interface Tracker {
    void track(int type, List<Double> values, List<String> tags);
}
