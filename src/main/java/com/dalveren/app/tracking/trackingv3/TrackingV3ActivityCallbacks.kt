package com.dalveren.app.tracking.trackingv3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

/**
 * The v3 page views: each time one of the app's screens (a BaseActivity2) comes to the front, its
 * own v3 tracker logs the page view, under the page type the screen names, else the one of the
 * tracking context its page shows (the home's and the notification tab's views name theirs).
 * Other activities, and screens whose page no code names, log nothing.
 */
class TrackingV3ActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        val tracker = TrackingHelper.getTrackContext2(activity) ?: return
        val pageType = tracker.pageType.ifEmpty { trackContext(activity.window?.decorView)?.pageType.orEmpty() }
        if (pageType.isNotEmpty()) {
            tracker.logView(pageType, null)
        }
    }

    /** The tracking context of the first view under [view] that provides one. */
    private fun trackContext(view: View?): TrackContext? {
        if (view is TrackingContextProvider) return view.trackContext
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                trackContext(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
