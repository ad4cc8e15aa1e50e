package com.dalveren.luban.common.lifecycle

import android.app.Activity
import android.os.Bundle

/**
 * Hears each activity lifecycle step with its pre and post phases, as LuBanActivityLifeCycles
 * dispatches them from the platform callbacks or from its Instrumentation hook.
 */
interface LifecycleListener {
    fun dispatchPreCreated(activity: Activity) {}
    fun dispatchCreated(activity: Activity, savedInstanceState: Bundle?) {}
    fun dispatchPostCreated(activity: Activity) {}
    fun dispatchPreStarted(activity: Activity) {}
    fun dispatchPostStarted(activity: Activity) {}
    fun dispatchPreResumed(activity: Activity) {}
    fun dispatchPostResumed(activity: Activity) {}
    fun dispatchPrePaused(activity: Activity) {}
    fun dispatchPostPaused(activity: Activity) {}
    fun dispatchPreStopped(activity: Activity) {}
    fun dispatchPostStopped(activity: Activity) {}
    fun dispatchPreDestroyed(activity: Activity) {}
    fun dispatchPostDestroyed(activity: Activity) {}
}
