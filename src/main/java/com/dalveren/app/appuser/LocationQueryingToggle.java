/*
 * Reports on each invocation whether location querying is held back: true only when the remote
 * toggle is on and the app is in the background.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.lifecycle.AppLifeCycleManager;
import com.dalveren.app.util.featuretoggle.FeatureToggle2;

import kotlin.jvm.functions.Function0;

public final class LocationQueryingToggle implements Function0 {
    public final AppLifeCycleManager lifecycle;

    public LocationQueryingToggle(AppLifeCycleManager appLifeCycleManager) {
        this.lifecycle = appLifeCycleManager;
    }

    @Override
    public final Object invoke() {
        AppLifeCycleManager appLifeCycleManager = this.lifecycle;
        // The toggle defaults to false, so an unset flag gives false whatever the lifecycle state.
        return Boolean.valueOf(FeatureToggle2.isEnabledOrDefault("android_disable_location_querying_when_app_is_in_background", false) && appLifeCycleManager.background);
    }
}
