/*
 * Records each newly created activity into LaunchInfo and detaches itself once the launch is
 * flagged as ended or enough activities are recorded. The other callbacks do nothing.
 */
package com.dalveren.luban.module.launch2.data

import android.app.Activity
import android.os.Bundle
import com.renreren.common.util.screen.Logger2
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.lifecircle.ActivityLifecycleCompat

class ActivityCallerLifecycleCallback : ActivityLifecycleListener {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        try {
            LaunchInfo.recordActivity(activity)

            // This is checked after recording, so the call that stores the fifth record also
            // unregisters. A repeated activity adds no record and does not move the count.
            val shouldRemove = Logger2.launchEnded || LaunchInfo.activityCallerInfos.size >= 5
            if (shouldRemove) ActivityLifecycleCompat.unregister(this)
        } catch (e: Throwable) {
            LLog.error("LAUNCH2_ActivityCallerInfo", "exception : $e")
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        super.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
