package com.dalveren.app.util.datapoint.module;

import com.dalveren.app.asm.anr.threadpool.AsyncExecutor;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/**
 * The React side of the device info upload: starts the upload of the categories a page asks for
 * in the background; each sync sent is told to the page as an event (RnDeviceInfoUploader).
 */
public final class DataPointApi {
    public final ReactApplicationContext reactContext;

    public DataPointApi(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    public void upload(List<String> categories, String traceId) {
        AsyncExecutor.execute(new DeviceInfoUploadTask(categories, traceId, new RnDeviceInfoUploader(this)));
    }
}
