package com.google.android.exoplayer2.extractor.mp4;

import com.dalveren.addon.progress.ProgressCallback;

/**
 * The loading addon's progress handle: the one instance is {@link #b}.
 */
public final class d implements ProgressCallback.ProgressHandle {
    public static final d b = new d();

    private d() {
    }
}
