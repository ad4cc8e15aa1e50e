/*
 * Passes activity lifecycle events to PageTracker so that page jumps are logged and the current
 * page id stays up to date. onActivityCreated reports a jump to the new activity's page id.
 * onActivityStarted overwrites PageTracker.currentPage without logging, so returning to an
 * activity that already exists changes the page silently. HomeActivity is skipped in both. Each
 * handled callback is wrapped in a matching begin/end trace pair.
 */
package com.dalveren.app.tracking.trackingv3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.app.react.ReactActivity2
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.monitor.trace.TraceLogger

class ActivityTrackingCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        TraceLogger.beginTrace("onActivityCreated", "com/dalveren/app/tracking/trackingv3/NavigationTrackUtil\$init\$1", "lifecycle")
        // HomeActivity is ignored; endTrace is called before the early return so the trace pair
        // stays balanced.
        if (activity is HomeActivity) {
            TraceLogger.endTrace("onActivityCreated", "com/dalveren/app/tracking/trackingv3/NavigationTrackUtil\$init\$1", "lifecycle")
            return
        }
        // React screens are identified by their own page tracking id with a ReactActivity| prefix;
        // other activities use buildPageId.
        if (activity is ReactActivity2) {
            PageTracker.trackPageJump("ReactActivity|" + activity.pageTracking.pageTrackingInfo.pageId)
        } else {
            PageTracker.trackPageJump(PageTracker.buildPageId(activity))
        }
        TraceLogger.endTrace("onActivityCreated", "com/dalveren/app/tracking/trackingv3/NavigationTrackUtil\$init\$1", "lifecycle")
    }

    override fun onActivityStarted(activity: Activity) {
        TraceLogger.beginTrace("onActivityStarted", "com/dalveren/app/tracking/trackingv3/NavigationTrackUtil\$init\$1", "lifecycle")
        if (activity is HomeActivity) {
            TraceLogger.endTrace("onActivityStarted", "com/dalveren/app/tracking/trackingv3/NavigationTrackUtil\$init\$1", "lifecycle")
            return
        }
        // Sets the same id that onActivityCreated builds but logs no jump; the non-React branch
        // repeats PageTracker.buildPageId inline.
        if (activity is ReactActivity2) {
            PageTracker.currentPage = "ReactActivity|" + activity.pageTracking.pageTrackingInfo.pageId
        } else {
            val name = activity.javaClass.simpleName
            val pageName = TrackingHelper.getPageName(activity)
            PageTracker.currentPage = if (name != pageName) "$name|$pageName" else name
        }
        TraceLogger.endTrace("onActivityStarted", "com/dalveren/app/tracking/trackingv3/NavigationTrackUtil\$init\$1", "lifecycle")
    }

    /**
     * Only records an empty trace pair.
     */
    override fun onActivityResumed(activity: Activity) {
        TraceLogger.beginTrace("onActivityResumed", "com/dalveren/app/tracking/trackingv3/NavigationTrackUtil\$init\$1", "lifecycle")
        // nothing to do
        TraceLogger.endTrace("onActivityResumed", "com/dalveren/app/tracking/trackingv3/NavigationTrackUtil\$init\$1", "lifecycle")
    }

    /**
     * The paused, destroyed, stopped and save-state callbacks do nothing.
     */
    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
