/*
 * Drives automatic page tracking from activity lifecycle events: resume queues a TrackStartTask,
 * pause queues a TrackEndTask, and destroy queues removal of the stored event, each on
 * ExecutorsManager's data service through ExecutorProxy. All three use ViewUtils.keyOf(activity),
 * so they meet at the same stored event. Tracking applies only when the activity has no provider
 * or an inactive one; create and start only emit trace markers.
 */
package com.dalveren.autotracker.callbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.autotracker.AutoTrackerDefaults
import com.dalveren.autotracker.TrackEndTask
import com.dalveren.autotracker.TrackStartTask
import com.dalveren.autotracker.ViewUtils
import com.dalveren.autotracker.interfaces.AutoTrackable
import com.dalveren.monitor.trace.TraceLogger
import com.dalveren.shopeetracker.manager.ExecutorsManager

class AutoTrackerLifeCycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Only TraceLogger begin and end markers are emitted here; no tracking happens on create or
     * start.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        TraceLogger.begin("onActivityCreated", "com/dalveren/autotracker/callbacks/AutoTrackerLifeCycleCallbacks", "lifecycle")
        TraceLogger.end("onActivityCreated", "com/dalveren/autotracker/callbacks/AutoTrackerLifeCycleCallbacks", "lifecycle")
    }

    override fun onActivityStarted(activity: Activity) {
        TraceLogger.begin("onActivityStarted", "com/dalveren/autotracker/callbacks/AutoTrackerLifeCycleCallbacks", "lifecycle")
        TraceLogger.end("onActivityStarted", "com/dalveren/autotracker/callbacks/AutoTrackerLifeCycleCallbacks", "lifecycle")
    }

    override fun onActivityResumed(activity: Activity) {
        TraceLogger.begin("onActivityResumed", "com/dalveren/autotracker/callbacks/AutoTrackerLifeCycleCallbacks", "lifecycle")
        // Activities that do not implement AutoTrackable get a null provider, which isInactive
        // treats as inactive, so they are tracked; an active provider skips tracking.
        val provider = (activity as? AutoTrackable)?.getTagProvider()
        if (ViewUtils.isInactive(provider)) {
            val key = ViewUtils.keyOf(activity)
            if (key.isNotEmpty()) {
                // Wall-clock time feeds the event's id and startTime, while elapsed realtime is
                // the base for the duration, since it does not jump when the clock is changed.
                val nowTime = System.currentTimeMillis()
                val elapsedRealTime = SystemClock.elapsedRealtime()
                val pageName = activity.javaClass.simpleName
                ExecutorProxy.execute(
                    ExecutorsManager.getDataService(),
                    TrackStartTask(
                        pageName = pageName,
                        provider = provider,
                        key = key,
                        timestamp = nowTime,
                        elapsedRealtime = elapsedRealTime
                    )
                )
            }
        }
        TraceLogger.end("onActivityResumed", "com/dalveren/autotracker/callbacks/AutoTrackerLifeCycleCallbacks", "lifecycle")
    }

    override fun onActivityPaused(activity: Activity) {
        val provider = (activity as? AutoTrackable)?.getTagProvider()
        // Uses the same check as resume, so end events are queued for the same kind of pages as
        // start events.
        if (!ViewUtils.isInactive(provider)) return
        val key = ViewUtils.keyOf(activity)
        if (key.isNotEmpty()) {
            // Only elapsed realtime is passed, because TrackEndTask subtracts startElapsedRealtime
            // from it and a wall-clock value would give a wrong duration.
            val elapsedRealTime = SystemClock.elapsedRealtime()
            val pageName = activity.javaClass.simpleName
            ExecutorProxy.execute(
                ExecutorsManager.getDataService(),
                TrackEndTask(
                    key = key,
                    provider = provider,
                    pageType = pageName,
                    timestamp = elapsedRealTime
                )
            )
        }
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        val provider = (activity as? AutoTrackable)?.getTagProvider()
        if (!ViewUtils.isInactive(provider)) return
        val key = ViewUtils.keyOf(activity)
        if (key.isNotEmpty()) {
            // Removal goes through the same data service as the start and end tasks and clears the
            // event stored for this key.
            ExecutorProxy.execute(ExecutorsManager.getDataService(), Runnable { AutoTrackerDefaults.removeEvent(key) })
        }
    }
}
