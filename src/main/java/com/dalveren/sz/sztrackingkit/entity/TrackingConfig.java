package com.dalveren.sz.sztrackingkit.entity;

/** Settings of the tracking engine. */
public final class TrackingConfig {
    /** Whether events are recorded and reported. */
    public boolean enabled = true;
}
