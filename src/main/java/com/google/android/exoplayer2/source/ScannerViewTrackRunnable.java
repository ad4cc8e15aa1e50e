package com.google.android.exoplayer2.source;

import com.dalveren.app.dynamic.activity.DynamicScannerActivity;
import com.dalveren.app.dynamic.activity.viewmodel.DynamicBiTracker;

/**
 * A task posted to a handler: which job it runs is picked by the int it is made with.
 * 3: tracks the view of the scanner page (a); its first resume posts this with a delay, so the
 * view is tracked once the page has had time to render.
 */
public final class ScannerViewTrackRunnable implements Runnable {
    private final Object a;
    private final int b;

    public ScannerViewTrackRunnable(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (b) {
            case 3:
                DynamicBiTracker.trackOnView((DynamicScannerActivity) a);
                return;
            default:
                throw new IllegalStateException("no task " + b);
        }
    }
}
