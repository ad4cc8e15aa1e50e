package com.ixtefen.android.appkit.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps a weak reference to the activity in front: set when an activity resumes, cleared when
 * that activity is destroyed. Registered with the application on start.
 */
class ActivityTracker private constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        @JvmField
        val instance = ActivityTracker()
    }

    @Volatile
    @JvmField
    var activityRef: WeakReference<Activity>? = null

    override fun onActivityResumed(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activityRef?.get() === activity) {
            activityRef = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
