/*
 * requestLocation takes an activity, a PermissionManager, flags for whether coarse permission and
 * location settings are required, and a LocationListener for the outcome. handleActivityResult
 * receives an activity's request and result codes, and getLocationState returns a LocationData.
 */
package com.dalveren.addon.location;

import android.app.Activity;

import com.dalveren.addon.location.proto.LocationData;
import com.dalveren.addon.location.proto.LocationListener;
import com.dalveren.addon.permissions.PermissionManager;

import org.jetbrains.annotations.NotNull;

public interface LocationService {

    void requestLocation(
            Activity activity,
            @NotNull PermissionManager permissionManager,
            boolean isRequiredACCESS_COARSE_LOCATION,
            boolean isLocationSettingRequired,
            @NotNull LocationListener locationListener
    );

    void handleActivityResult(@NotNull Activity activity, int requestCode, int resultCode);

    LocationData getLocationState();
}
