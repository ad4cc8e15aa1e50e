/*
 * Runnable posted to the UI thread by saveToAlbum when saving fails. It answers the module's
 * current callback with a failure carrying code 1 and the given message. It wraps the work in
 * TraceLogger begin and end calls only when it runs on the main thread.
 */
package com.dalveren.app.web.bridge.modules;

import android.os.Looper;

import com.dalveren.app.react.protocol.BridgeResult;
import com.dalveren.monitor.trace.TraceLogger;

// error
public final class SaveMediaFailureTask implements Runnable {
    public final SaveMediaToDeviceAlbumModule module;
    public final String errorMessage;

    public SaveMediaFailureTask(SaveMediaToDeviceAlbumModule module, String errorMessage) {
        this.module = module;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        // Both the begin and end calls check this one flag, so they are always paired.
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceLogger.begin("run", "com/dalveren/app/web/bridge/modules/SaveMediaToDeviceAlbumModule_$2", "runnable");
        }

        // Reads the callback when the task runs, not when it was posted, so a reply goes to
        // whichever request is current then, or nowhere after release.
        com.airbnb.lottie.value.b_2 callback = module.callback;
        if (callback != null) {
            callback.b(BridgeResult.Companion.fail(1, errorMessage).toJson());
        }
        if (onMainThread) {
            TraceLogger.end("run", "com/dalveren/app/web/bridge/modules/SaveMediaToDeviceAlbumModule_$2", "runnable");
        }

    }
}
