package com.dalveren.luban.common.lifecircle

import android.app.Activity
import android.os.Bundle

/** Told of the activities' lifecycle events, as ActivityLifecycleCompat hands them on. */
interface ActivityLifecycleListener {
    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?)

    fun onActivityStarted(activity: Activity)

    fun onActivityResumed(activity: Activity)

    fun onActivityPaused(activity: Activity)

    fun onActivityStopped(activity: Activity)

    fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    fun onActivityDestroyed(activity: Activity)
}
