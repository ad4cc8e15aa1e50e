package com.dalveren.luban.common.utils.page

import android.app.Activity
import android.os.Bundle
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener

/**
 * Keeps ActivePageInfo on the activity in front: an activity that names its page through
 * PageTrackingHost reports it itself (through the page info API), every other activity is bound
 * under its class's simple name when it resumes.
 */
internal class PageLifecycleObserver : ActivityLifecycleListener {

    override fun onActivityResumed(activity: Activity) {
        if (activity !is PageTrackingHost) {
            ActivePageInfo.bindPage(activity.javaClass.simpleName, activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
