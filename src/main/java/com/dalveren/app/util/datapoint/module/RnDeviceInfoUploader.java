/*
 * Forwards device-info upload results to React Native JavaScript as an UPLOAD_DEVICE_INFO_EVENT.
 * The sync type value goes into a one-element array, paired with the info string in a successful
 * DataResponse. That response is logged and then emitted in its string form through the provider's
 * react context.
 */
package com.dalveren.app.util.datapoint.module;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.EventDetails;
import com.dalveren.app.util.datapoint.base.common.SyncType;

import org.jetbrains.annotations.NotNull;

import com.ixtefen.android.appkit.logging.AppLogger;

public final class RnDeviceInfoUploader implements DeviceInfoUploadCallback {

    public final DataPointApi provider;

    public RnDeviceInfoUploader(DataPointApi provider) {
        this.provider = provider;
    }

    @Override
    public final void onUploadResult(@NotNull SyncType syncType, @NotNull String deviceInfo) {
        DataResponse response = DataResponse
                .success(new EventDetails(new String[]{syncType.getValue()}, deviceInfo));
        AppLogger.info("UploadDeviceInfoProvider " + response);

        provider.reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("UPLOAD_DEVICE_INFO_EVENT", response.toString());
    }
}
