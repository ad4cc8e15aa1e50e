package com.google.android.exoplayer2.extractor.mp4;

import android.location.Location;

import com.dalveren.addon.progress.ProgressCallback;
import com.ixbevo.network.gateway.api.HeaderValueProvider;
import com.ixtefen.location.LocationService.LocationServiceManager;

/**
 * The loading addon's progress handle is {@link #b}; {@link #c} is the handle the font download's
 * save step is given; {@link #d} is the gateway's latitude value (the pair of {@code l2}'s
 * longitude), which the network client sets as its body provider.
 */
public final class d implements ProgressCallback.ProgressHandle, HeaderValueProvider {
    public static final d b = new d();
    public static final d c = new d();
    public static final d d = new d();

    private d() {
    }

    /** With no last location the value is "0.0". */
    @Override
    public String getValue() {
        Location location = LocationServiceManager.getInstance().getLastLocation();
        return "" + (location == null ? 0.0 : location.getLatitude());
    }
}
