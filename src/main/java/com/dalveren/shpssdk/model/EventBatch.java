package com.dalveren.shpssdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The readings of one sensor in a round: at most capacity of them. timestamp holds the sampling
 * period the sensor is registered with.
 */
public class EventBatch {
    public final int type;
    public final String name;
    public final long timestamp;
    public final int maxReportLatencyUs;
    public final int capacity;
    public final List<PointSample> items = new ArrayList<>();

    public EventBatch(int type, String name, long period, int maxReportLatencyUs, int capacity) {
        this.type = type;
        this.name = name;
        this.timestamp = period;
        this.maxReportLatencyUs = maxReportLatencyUs;
        this.capacity = capacity;
    }

    public void reset() {
        items.clear();
    }

    public boolean isFull() {
        return items.size() >= capacity;
    }

    /** Whether this event is to be kept: true while there is room. */
    public boolean advanceCycle() {
        return !isFull();
    }
}
