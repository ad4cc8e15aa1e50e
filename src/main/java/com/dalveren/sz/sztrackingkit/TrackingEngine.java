package com.dalveren.sz.sztrackingkit;

import com.dalveren.sz.sztrackingkit.db.SZTrackingDatabase;
import com.dalveren.sz.sztrackingkit.entity.TrackingConfig;
import com.dalveren.sz.sztrackingkit.net.EventReporter;

/** Stores tracking events in the database and sends them through the reporter. */
public final class TrackingEngine {
    public final SZTrackingDatabase database;
    public final EventReporter reporter;
    public TrackingConfig config = new TrackingConfig();

    public TrackingEngine(SZTrackingDatabase database, EventReporter reporter) {
        this.database = database;
        this.reporter = reporter;
    }
}
