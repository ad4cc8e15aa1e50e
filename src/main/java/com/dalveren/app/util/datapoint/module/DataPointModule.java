package com.dalveren.app.util.datapoint.module;

import org.jetbrains.annotations.NotNull;

/**
 * A bridge module's data point upload: the callback that tells the page of each synced category,
 * and the device info sent with it. LocationTrigger reports the location sync through it.
 */
public final class DataPointModule {
    @NotNull
    public final DeviceInfoUploadCallback reporter;
    @NotNull
    public final String payload;
    /** The page that asked (sent as the data point's extra tag), and its context; null when not given. */
    public String tag;
    public Object context;

    public DataPointModule(@NotNull DeviceInfoUploadCallback reporter, @NotNull String payload) {
        this.reporter = reporter;
        this.payload = payload;
    }
}
