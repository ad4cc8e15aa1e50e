package com.dalveren.navigator;

import android.app.Activity;

/** Makes the navigation paths the app navigates by. */
public final class NavigationUtils {
    private NavigationUtils() {
    }

    /** A path to the route that url names. */
    public static NavigationPath fromUrl(String url) {
        return new NavigationPath(url, null);
    }

    /** A path straight to an activity. */
    public static NavigationPath pathOf(Class<? extends Activity> activityClass) {
        return new NavigationPath(null, activityClass);
    }
}
