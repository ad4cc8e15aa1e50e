package com.bumptech.glide;

import com.dalveren.glide.service.GlideMonitorCallback;

/**
 * The image loader's trackers, set once at start: a hears the steps of each load (request start,
 * failure, preload), b records on which page each image view was loaded. Both are null until set.
 */
public final class p {
    public volatile GlideMonitorCallback a;
    public volatile j b;

    private p() {
    }

    /** Holds the one instance. */
    public static final class a_2 {
        public static final p a = new p();

        private a_2() {
        }
    }
}
