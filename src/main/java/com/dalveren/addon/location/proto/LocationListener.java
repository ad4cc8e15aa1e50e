package com.dalveren.addon.location.proto;

/**
 * Hears how one location request ended: a fix, location switched off, an error code, or the user
 * refusing the location permission.
 */
public interface LocationListener {
    void onLocation(double latitude, double longitude);

    void onDisabled();

    void onError(int error);

    void onCancel();
}
