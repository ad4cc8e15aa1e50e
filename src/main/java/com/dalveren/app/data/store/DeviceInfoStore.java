package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

/**
 * What the data point triggers last sent: the time of each kind of device info sync (written by
 * the triggers under last_device_info_*_ts) and the app lists and permission status sent with it.
 * Callers lock on the store around each write.
 */
public final class DeviceInfoStore {

    @NotNull
    public final SharedPreferences sharedPreferences;

    public DeviceInfoStore(@NotNull SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public final synchronized void setLastDeviceInfoLfB2dApps(String appsJson) {
        sharedPreferences.edit().putString("last_device_info_LF_b2d_apps", appsJson).apply();
    }

    public final synchronized void setLastDeviceInfoMfB2dApps(String appsJson) {
        sharedPreferences.edit().putString("last_device_info_MF_b2d_apps", appsJson).apply();
    }

    public final synchronized void setLastPermissionStatusExInfo(String permissionStatus) {
        sharedPreferences.edit().putString("last_permission_status_ex_info", permissionStatus).apply();
    }
}
