package com.dalveren.app.tracking.trackingv3

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The v3 page views: each time one of the app's screens (a BaseActivity2) comes to the front, its
 * own v3 tracker logs the page view. Other activities have no tracker and log nothing.
 */
class TrackingV3ActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        TrackingHelper.getTrackContext2(activity)?.logPageView(null)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
