/*
 * Forwards each tracking event from the push library to the service's rnMainService as a metric.
 * The type and tags are unchanged, and the values become a primitive double array. Any Throwable
 * is swallowed, so a reporting failure never reaches the library.
 */
package com.dalveren.app.react.sync;

import com.ixtefen.reactpush.track.Tracker;
import com.dalveren.app.IRNMainService;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class BundleSyncTrackListener implements Tracker {
    public final NewBundleSyncService service;

    public BundleSyncTrackListener(NewBundleSyncService service) {
        this.service = service;
    }

    @Override
    public final void track(int type, @NotNull List<Double> values, @NotNull List<String> tags) {
        try {
            // Metrics arriving before the service is ready, or without an IRNMainService, are
            // dropped, not queued.
            if (service.isReady()) {
                IRNMainService rnMainService = service.rnMainService;
                if (rnMainService != null) {
                    // Unboxing a null element in values throws NullPointerException; the catch
                    // below swallows it, and that metric is lost.
                    rnMainService.reportMetrics(type,
                            CollectionsKt.toDoubleArray(values), tags);
                }
            }
        } catch (Throwable ignore) {
        }
    }
}
