/*
 * Sends device-info upload results to the web page that issued the request. The sync type value
 * goes into a one-element array with the info string, wrapped in a success callback payload. The
 * payload is logged and emitted as an UPLOAD_DEVICE_INFO_EVENT bridge message through the owning
 * module's emitter, so nothing is delivered while the module has no bridge callback.
 */
package com.dalveren.app.util.datapoint.module;

import com.dalveren.web.sdk.bridge.internal.BridgeMessage;
import com.dalveren.web.sdk.bridge.internal.BrizziRequestCallback;
import com.dalveren.web.sdk.bridge.protocol.deviceinfo.EventDetails;
import com.dalveren.app.util.datapoint.base.common.SyncType;

import org.jetbrains.annotations.NotNull;

import com.ixtefen.android.appkit.logging.AppLogger;

public final class WebDeviceInfoUploader implements DeviceInfoUploadCallback {

    public final UploadDeviceInfoWebModule webModule;

    public WebDeviceInfoUploader(UploadDeviceInfoWebModule webModule) {
        this.webModule = webModule;
    }

    @Override
    public final void onUploadResult(@NotNull SyncType syncType, @NotNull String deviceInfo) {
        String[] syncEntity = {syncType.getValue()};
        BrizziRequestCallback<EventDetails> response = BrizziRequestCallback.success(new EventDetails(syncEntity, deviceInfo));
        AppLogger.info("UploadDeviceInfoWebModule " + response);
        this.webModule.getEmitter()
                .emit(BridgeMessage.forEvent("UPLOAD_DEVICE_INFO_EVENT", response));
    }

}
