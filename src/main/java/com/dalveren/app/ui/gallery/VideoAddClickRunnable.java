/*
 * Launches the activity's registered media-picker launcher for videos when the add item is
 * clicked. The tab view's activity must be a ComponentActivity with a launcher in
 * LauncherRegistry; otherwise the click does nothing. Tracing runs only on the main thread, and
 * one flag decides both begin and end so the two stay paired.
 */
package com.dalveren.app.ui.gallery;

import android.app.Activity;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;

import com.dalveren.app.ui.gallery.helper.LauncherRegistry;
import com.dalveren.app.ui.gallery.helper.PickMediaRequest;
import com.dalveren.app.ui.gallery.helper.PickVisualMediaContract;
import com.dalveren.monitor.trace.TraceLogger;

public final class VideoAddClickRunnable implements Runnable {
    public final GalleryTabView tabView;

    public VideoAddClickRunnable(GalleryTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void run() {
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceLogger.begin("run", "com/dalveren/app/ui/gallery/GalleryTabView$3", "runnable");
        }
        Activity activity = tabView.activity;
        if (activity instanceof ComponentActivity) {
            ComponentActivity componentActivity = (ComponentActivity) activity;
            ActivityResultLauncher launcher = LauncherRegistry.INSTANCE.getLauncher(componentActivity);
            if (launcher != null) {
                PickMediaRequest request = new PickMediaRequest();
                // VideoKind limits the request to videos; ImageAddClickRunnable differs only in
                // this kind and in its trace names.
                request.mediaKind = PickVisualMediaContract.VideoKind.INSTANCE;
                launcher.launch(request);
            }
        }
        if (onMainThread) {
            TraceLogger.end("run", "com/dalveren/app/ui/gallery/GalleryTabView$3", "runnable");
        }
    }
}
