package com.dalveren.luban.module.litewindow.business

import android.app.Activity
import android.os.Bundle
import com.google.firebase.perf.config.SamplingRandom
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

/**
 * The lite-window task: when sampled (rate per ten thousand), each resumed activity is watched by
 * [LiteWindowManager] for a missing input focus; leaving the watched activity stops the watch.
 */
internal class LiteWindowTask(property: TaskProperty) : BaseTask(property), ActivityLifecycleListener {

    @Volatile
    private var sampled = false

    override fun run() {
        val rate = if (property.forceSample) 10000 else sampleRate
        sampled = property.toggleOn && (rate >= 10000 || (rate > 0 && SamplingRandom.nextInt(10000) < rate))
        LLog.log(TAG, "LiteWindowTask run, sampled:$sampled, rate:$rate")
    }

    override fun onActivityResumed(activity: Activity) {
        if (sampled) {
            LiteWindowManager.monitorActivity(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (sampled && LiteWindowManager.currentActivityRef?.get() == activity) {
            LiteWindowManager.reset()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private const val TAG = "LITE_WINDOW_Task"
    }
}
