package com.bumptech.glide;

import com.dalveren.glide.service.GlideMonitorCallback;

/**
 * The image loader's trackers, set once at start: monitorCallback hears the steps of each load (request start,
 * failure, preload), pageRecorder records on which page each image view was loaded. Both are null until set.
 */
public final class GlideTrackers {
    public volatile GlideMonitorCallback monitorCallback;
    public volatile ImagePageRecorder pageRecorder;

    private GlideTrackers() {
    }

    /** Holds the one instance. */
    public static final class Holder {
        public static final GlideTrackers INSTANCE = new GlideTrackers();

        private Holder() {
        }
    }
}
