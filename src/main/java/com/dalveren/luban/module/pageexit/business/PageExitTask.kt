package com.dalveren.luban.module.pageexit.business

import android.app.Activity
import android.os.Bundle
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

/**
 * The page exit monitor task: notes the page that was last left for good (paused while finishing)
 * and when.
 */
internal class PageExitTask(property: TaskProperty) : BaseTask(property), ActivityLifecycleListener {

    var lastExitPage: String? = null
        private set
    var lastExitTime = 0L
        private set

    override fun onActivityPaused(activity: Activity) {
        if (activity.isFinishing) {
            lastExitPage = activity.javaClass.name
            lastExitTime = System.currentTimeMillis()
            LLog.d(TAG, "page exit $lastExitPage")
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {}

    private companion object {
        const val TAG = "PAGE_EXIT_Task"
    }
}
