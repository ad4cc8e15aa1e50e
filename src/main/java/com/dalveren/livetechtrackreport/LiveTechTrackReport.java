package com.dalveren.livetechtrackreport;

import android.content.Context;

/**
 * The live/media modules' technical report channel: one per process, kept with the application
 * context that reports are made under.
 */
public final class LiveTechTrackReport {
    private static volatile LiveTechTrackReport instance;

    public final Context context;

    private LiveTechTrackReport(Context context) {
        this.context = context;
    }

    /** The shared instance, made on first use; null while no context has been given. */
    public static LiveTechTrackReport getInstance(Context context) {
        if (instance == null && context != null) {
            synchronized (LiveTechTrackReport.class) {
                if (instance == null) {
                    instance = new LiveTechTrackReport(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
