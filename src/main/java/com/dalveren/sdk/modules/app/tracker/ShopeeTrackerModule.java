package com.dalveren.sdk.modules.app.tracker;

/** The tracker the SDK logs its events through; the app supplies it. */
public interface ShopeeTrackerModule {
    void logEvent(Object event);

    void logTrackingEvent(TrackingEvent event);
}
