/*
 * Receives a device-info string together with the SyncType it belongs to.
 */
package com.dalveren.app.util.datapoint.module;

import com.dalveren.app.util.datapoint.base.common.SyncType;

import org.jetbrains.annotations.NotNull;

public interface DeviceInfoUploadCallback {

    void onUploadResult(@NotNull SyncType syncType, @NotNull String deviceInfo);

}
