/*
 * Declares a service that follows activity lifecycles, reports the top activity and tells whether
 * the app is in the foreground. The nested listener interface lists the lifecycle callbacks,
 * including pre- and post-create hooks that also receive the Application.
 * NoOpActivityLifecycleListener gives every callback an empty body so subclasses override only the
 * ones they need.
 */
package com.ixbevo.merge_common.services

import android.app.Activity
import android.app.Application

interface ActivityTracker {
    fun onActivityPausedTracked(currentResumedActivity: Activity)
    fun onActivityStoppedTracked(currentResumedActivity: Activity)
    fun onActivityDestroyedTracked(currentResumedActivity: Activity)
    fun getTopActivity(): Activity?
    fun onActivityEntered(activity: Activity)
    fun onActivityExited(activity: Activity)
    fun onActivityRemoved(activity: Activity)
    fun isForeground(): Boolean

    companion object {
        const val DEFAULT_STATE = 0
    }

    interface ActivityLifecycleListener {
        fun onActivityPreCreated(application: Application, activity: Activity)
        fun onActivityPostCreated(application: Application, activity: Activity)
        fun onActivityCreated(activity: Activity)
        fun onActivityDestroyed(activity: Activity)
        fun onActivityPaused(activity: Activity)
        fun onActivityResumed(activity: Activity)
        fun onActivityStarted(activity: Activity)
        fun onActivityStopped(activity: Activity)
    }

    open class NoOpActivityLifecycleListener : ActivityLifecycleListener {
        override fun onActivityPreCreated(application: Application, activity: Activity) {}
        override fun onActivityPostCreated(application: Application, activity: Activity) {}
        override fun onActivityCreated(activity: Activity) {}
        override fun onActivityDestroyed(activity: Activity) {}
        /**
         * Paused and stopped are final here, so subclasses of this adapter cannot react to those
         * two events.
         */
        final override fun onActivityPaused(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityStarted(activity: Activity) {}
        final override fun onActivityStopped(activity: Activity) {}
    }
}
