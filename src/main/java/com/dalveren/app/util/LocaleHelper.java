package com.dalveren.app.util;

import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.tracking.TrackingConfig;

/**
 * A page's language helper: built by the home component with the page navigator and the app's
 * router, then given the tracker and the setting store.
 */
public final class LocaleHelper {
    public final Navigator navigator;
    public final com.dalveren.navigator.Navigator navigationRouter;
    public TrackingConfig tracker;
    public SettingStore settingStore;

    public LocaleHelper(Navigator navigator, com.dalveren.navigator.Navigator navigationRouter) {
        this.navigator = navigator;
        this.navigationRouter = navigationRouter;
    }
}
