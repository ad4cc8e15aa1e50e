package com.google.android.exoplayer2.extractor.mp4;

import com.dalveren.addon.progress.ProgressCallback;

/**
 * The loading addon's progress handle is {@link #b}; {@link #c} is the handle the font download's
 * save step is given.
 */
public final class d implements ProgressCallback.ProgressHandle {
    public static final d b = new d();
    public static final d c = new d();

    private d() {
    }
}
