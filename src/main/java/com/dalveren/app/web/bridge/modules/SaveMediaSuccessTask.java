/*
 * Runnable posted to the UI thread by saveToAlbum once the media has been saved. It answers the
 * module's current callback with a JSON object holding error 0, an empty errorMessage and the
 * saved item's URI as mediaLocalUri. The TraceLogger calls run only on the main thread.
 */
package com.dalveren.app.web.bridge.modules;

import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.dalveren.monitor.trace.TraceLogger;

// success
public final class SaveMediaSuccessTask implements Runnable {
    public final SaveMediaToDeviceAlbumModule module;
    public final Uri mediaUri;

    public SaveMediaSuccessTask(SaveMediaToDeviceAlbumModule module, Uri mediaUri) {
        super();
        this.module = module;
        this.mediaUri = mediaUri;
    }

    @Override
    public final void run() {
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceLogger.begin("run", "com/dalveren/app/web/bridge/modules/SaveMediaToDeviceAlbumModule_$1", "runnable");
        }

        // On Android 11 and later mediaLocalUri is the MediaStore content URI; on older versions
        // it is a file URI for the copy in Pictures.
        JsonObject json  = new JsonObject();
        json.addProperty("error", 0);
        json.addProperty("errorMessage", "");
        // mediaUri must be non-null; saveToAlbum only posts this task after checking that.
        json.addProperty("mediaLocalUri", mediaUri.toString());
        // Read at run time, so a released module sends nothing.
        com.airbnb.lottie.value.b_2 callback = module.callback;
        if (callback != null) {
            callback.b(json);
        }
        if (onMainThread) {
            TraceLogger.end("run", "com/dalveren/app/web/bridge/modules/SaveMediaToDeviceAlbumModule_$1", "runnable");
        }

    }
}
