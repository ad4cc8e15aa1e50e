package com.dalveren.app.domain.interactor.util;

import com.dalveren.shopeetracker.bimodel.TrackingMeta;

import kotlin.jvm.functions.Function0;

/**
 * <p>
 * Returns the given meta each time it is invoked.
 * </p>
 */
public final class TrackingMetaSupplier implements Function0 {
    /**
     * Held by reference; every invoke returns this same object, null included.
     */
    public final TrackingMeta meta;

    public TrackingMetaSupplier(TrackingMeta meta) {
        this.meta = meta;
    }

    @Override
    public Object invoke() {
        return meta;
    }
}
