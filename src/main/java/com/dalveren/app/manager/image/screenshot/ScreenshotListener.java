package com.dalveren.app.manager.image.screenshot;

import android.app.Activity;
import android.app.Application;

import com.dalveren.addon.screenshot.ScreenshotAddon;
import com.dalveren.addon.screenshot.ScreenshotController;
import com.ixbevo.merge_common.services.ActivityTracker;

/**
 * Pauses screenshot watching while the app is in the background: AppLifeCycleManager reports the
 * app going to the background as onActivityPreCreated and coming back as onActivityPostCreated.
 * Watching restarts only if it was running when the app left.
 */
public final class ScreenshotListener extends ActivityTracker.NoOpActivityLifecycleListener {
    public final ScreenshotAddon screenshotAddon;
    public boolean restartOnForeground;

    public ScreenshotListener(ScreenshotAddon screenshotAddon) {
        this.screenshotAddon = screenshotAddon;
    }

    @Override
    public void onActivityPreCreated(Application application, Activity activity) {
        ScreenshotController controller = screenshotAddon.getProvider();
        if (controller.isRunning()) {
            controller.stop();
            restartOnForeground = true;
        }
    }

    @Override
    public void onActivityPostCreated(Application application, Activity activity) {
        if (restartOnForeground) {
            restartOnForeground = false;
            screenshotAddon.getProvider().start();
        }
    }
}
