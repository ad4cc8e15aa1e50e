/*
 * Handles the web bridge's upload-device-info call. A null request gets an error response.
 * Otherwise a fresh UUID trace id is created, and a DeviceInfoUploadTask is built for the
 * requested categories with a WebDeviceInfoUploader pointing back at this module. The trace id is
 * then returned to the page, while the task's results reach the page later as events through
 * Emitter.
 */
package com.dalveren.app.util.datapoint.module;

import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;
import com.dalveren.web.sdk.bridge.internal.BrizziRequestCallback;
import com.dalveren.web.sdk.bridge.protocol.deviceinfo.UploadDeviceInfoRequest;
import com.dalveren.web.sdk.bridge.protocol.deviceinfo.UploadDeviceInfoResponse;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class UploadDeviceInfoWebModule extends com.dalveren.web.sdk.bridge.module
        .deviceinfo
        .UploadDeviceInfoModule2 {

    public UploadDeviceInfoWebModule(@NotNull Context context) {
        super(context);
    }

    @Override
    public final void onBridgeCalled(UploadDeviceInfoRequest request) {
        UploadDeviceInfoRequest webBridgeRequest = (UploadDeviceInfoRequest) request;
        if (webBridgeRequest == null) {
            sendResponse(BrizziRequestCallback.error("Error while processing request"));
        } else {
            boolean reportDevice = ShopeeApplication.getInstance().appComponent
                    .featureConfig().getBoolean("spp_app_config","upload_device_info",true);
            String cliTraceId = UUID.randomUUID().toString();
            DeviceInfoUploadTask uploadTask = new DeviceInfoUploadTask(webBridgeRequest.getCategories(), cliTraceId, new WebDeviceInfoUploader(this));
            // Run the upload on the background pool when the toggle is on, otherwise inline
            if (reportDevice) {
                AsyncExecutor.execute(uploadTask);
            } else {
                // When run inline, the task finishes before the success response below is sent; on
                // the background pool, the response may go out first.
                uploadTask.run();
            }
            // The page receives the same trace id the task was built with, whichever way the task
            // was run.
            sendResponse(BrizziRequestCallback.success(new UploadDeviceInfoResponse(cliTraceId)));
        }
    }

    /**
     * Builds a new inner Emitter on each call; every emitter uses this module's current bridge
     * callback and web view at emit time.
     */
    public Emitter getEmitter() {
        return new Emitter();
    }

    /** Sends events to the page this module is attached to; nothing goes out before that. */
    public final class Emitter {
        public void emit(BridgeMessage message) {
            if (getBridgeCallback() != null) {
                getBridgeCallback().send(getWebView(), message);
            }
        }
    }
}
