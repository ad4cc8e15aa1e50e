/*
 * Points TopActivityHolder at the resumed activity through a weak reference and clears it on
 * pause. This lets reportDetection name the current page without keeping the activity alive.
 */
package com.dalveren.dalnezo.auth.shpssdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.viewpager2.TopActivityHolder
import java.lang.ref.WeakReference

internal class TopActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        // Remember the activity currently in the foreground
        TopActivityHolder.current = WeakReference(activity)
    }
    override fun onActivityPaused(activity: Activity) {
        // Cleared on any pause, so the holder stays null between one activity pausing and the next
        // resuming.
        TopActivityHolder.current = null
    }
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
