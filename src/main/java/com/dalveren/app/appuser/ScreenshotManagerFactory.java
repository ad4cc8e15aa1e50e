/*
 * Builds a new screenshot manager over the screenshot controller on each get().
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.screenshot.ScreenshotController;
import com.dalveren.addon.screenshot.impl.ScreenshotManager;
import com.dalveren.app.ui.base.ActivityTracker;

import java.util.Objects;

import javax.inject.Provider;

public final class ScreenshotManagerFactory implements Provider {
    public final AppUserModule module;
    public final Provider<ScreenshotController> screenshotProvider;
    public final Provider<ActivityTracker> activityTrackerProvider;

    /**
     * Takes the controller provider first and the activity tracker provider second.
     */
    public ScreenshotManagerFactory(AppUserModule appUserModule, Provider<ScreenshotController> provider, Provider<ActivityTracker> provider2) {
        this.module = appUserModule;
        this.screenshotProvider = provider;
        this.activityTrackerProvider = provider2;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        AppUserModule appUserModule = this.module;
        ScreenshotController screenshotController = this.screenshotProvider.get();
        ActivityTracker activityTracker = this.activityTrackerProvider.get();
        // The module check runs after both providers have been called, so their work happens even
        // when it fails.
        Objects.requireNonNull(appUserModule);
        return new ScreenshotManager(screenshotController);
    }
}
