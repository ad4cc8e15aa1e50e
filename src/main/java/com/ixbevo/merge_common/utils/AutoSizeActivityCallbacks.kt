package com.ixbevo.merge_common.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Applies the [AutoSize] target density to each activity as it is created and again when it comes
 * back to the front, since the system may have reset the display metrics meanwhile.
 */
class AutoSizeActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AutoSize.setDensity(activity, "onActivityCreated")
    }

    override fun onActivityStarted(activity: Activity) {
        AutoSize.setDensity(activity, "onActivityStarted")
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
