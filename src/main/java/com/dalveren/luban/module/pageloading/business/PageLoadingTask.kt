package com.dalveren.luban.module.pageloading.business

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import java.util.concurrent.ConcurrentHashMap

/**
 * The page loading monitor task: measures each page's loading time, from its creation to its first
 * resume; with [enableTrace] each measured page is also written to the log.
 */
internal class PageLoadingTask(property: TaskProperty, val enableTrace: Boolean) : BaseTask(property), ActivityLifecycleListener {

    private val createTimes = ConcurrentHashMap<Int, Long>()

    /** Loading time in millis of the pages loaded so far, by activity class name. */
    val loadingTimes = ConcurrentHashMap<String, Long>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createTimes[System.identityHashCode(activity)] = SystemClock.uptimeMillis()
    }

    override fun onActivityResumed(activity: Activity) {
        val start = createTimes.remove(System.identityHashCode(activity)) ?: return
        val cost = SystemClock.uptimeMillis() - start
        loadingTimes[activity.javaClass.name] = cost
        if (enableTrace) LLog.d(TAG, "page ${activity.javaClass.name} loaded in ${cost}ms")
    }

    override fun onActivityDestroyed(activity: Activity) {
        createTimes.remove(System.identityHashCode(activity))
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}

    private companion object {
        const val TAG = "PAGE_LOADING_Task"
    }
}
