/*
 * Sets the shared BooleanRef to true when any activity is created before the first resume. It then
 * unregisters on that resume, so later creations leave the flag alone.
 */
package com.dalveren.luban.module.launch2.data

import android.app.Activity
import android.os.Bundle
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.lifecircle.ActivityLifecycleCompat
import kotlin.jvm.internal.Ref

class FirstResumeListener(private val isFirstLaunch: Ref.BooleanRef) : ActivityLifecycleListener {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        isFirstLaunch.element = true
    }

    override fun onActivityResumed(activity: Activity) {
        // Unregisters on the first resume of any activity. The flag keeps whatever value it had by
        // then.
        ActivityLifecycleCompat.unregister(this)
    }

    override fun onActivityDestroyed(activity:Activity){}
    override fun onActivityPaused(activity:Activity){}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        super.onActivitySaveInstanceState(activity, outState)
    }
    override fun onActivityStarted(activity:Activity) {}
    override fun onActivityStopped(activity:Activity) {}
}
