/*
 * Runs periodic checks of an activity's view tree for monitors grouped by interval. addMonitor
 * puts each monitor into a ViewTreeTraversalRunnable keyed by its id and queues that key; when the
 * first group appears, it registers draw and global-layout listeners on the decor view. onDraw and
 * onGlobalLayout raise per-runnable flags, and onGlobalLayout also submits each queued runnable
 * once. From then on, run reschedules itself every interval and reports the flags to each monitor.
 * It traverses for monitors that continue and removes those that stop through
 * ViewTreeTraversalHelper.
 */
package com.dalveren.luban.common.lcp

import android.app.Activity
import android.os.Looper
import android.view.ViewTreeObserver
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.thread.ThreadUtils
import com.dalveren.luban.threads.ThreadPoolUtils
import com.dalveren.monitor.trace.TraceLogger
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

private const val TAG = "ViewTreeTraversal"

internal class ViewTreeTraversalListener(
    private val weakActivity: WeakReference<Activity>
) : ViewTreeObserver.OnDrawListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * One runnable per interval id, shared by every monitor with that id.
     */
    private val periodMonitors = HashMap<Long, ViewTreeTraversalRunnable>()
    /**
     * Ids whose runnable exists but has not been started; onGlobalLayout submits each once and
     * empties the set, after which the runnable keeps itself going through executeDelayed.
     */
    private val scheduledKeys = HashSet<Long>()


    /**
     * monitors is guarded by synchronizing on the list itself; the two flags record whether a draw
     * or global layout happened since the previous run.
     */
    private class ViewTreeTraversalRunnable(val intervalMillis: Long, val weakActivity: WeakReference<Activity>) :
        Runnable {

        val monitors = ArrayList<TraversalMonitor>()
        // Atomic because the view-tree callbacks set them while run, handed to ThreadPoolUtils,
        // reads and resets them in one getAndSet, so a set between read and reset is not lost.
        var drawPending = AtomicBoolean(false)
        var layoutPending = AtomicBoolean(false)

        // Captured up front because once the weak reference clears, the hash needed to drop this
        // activity's ViewTreeTraversalHelper entry can no longer be obtained; an activity already
        // gone gives 0.
        private val activityHash: Int = weakActivity.get()?.hashCode() ?: 0

        fun notifyActivity(activity: Activity) {
            synchronized(monitors) {
                for (index in monitors.size - 1 downTo 0) {
                    monitors[index].onActivity(activity)
                }
            }
        }

        override fun run() {
            val isMainThread = Looper.getMainLooper() == Looper.myLooper()
            if (isMainThread) TraceLogger.beginChildFuncTrace(
                "run",
                "com/dalveren/luban/common/lcp/ViewTreeTraversalListener\$ViewTreeTraversalRunnable",
                "runnable"
            )
            if (LLog.debugEnabled) {
                LLog.debug(TAG, "run")
            }
            // An emptied list, after removeMonitor or clearMonitors, ends the cycle without
            // rescheduling, so a runnable dropped from periodMonitors stops on its own.
            if (monitors.isEmpty()) {
                if (isMainThread) TraceLogger.endChildFuncTrace(
                    "run",
                    "com/dalveren/luban/common/lcp/ViewTreeTraversalListener\$ViewTreeTraversalRunnable",
                    "runnable"
                )
                return
            }
            try {
                val activity = weakActivity.get()
                // A collected activity also ends the cycle: its listener entry is removed on the
                // main thread and nothing is rescheduled.
                if (activity == null) {
                    ThreadUtils.instance.runOnMainThread {
                        ViewTreeTraversalHelper.listenersByActivity.remove(activityHash)
                    }
                    if (isMainThread) TraceLogger.endChildFuncTrace(
                        "run",
                        "com/dalveren/luban/common/lcp/ViewTreeTraversalListener\$ViewTreeTraversalRunnable",
                        "runnable"
                    )
                    return
                }
                // Results are gathered first so the list is not changed while iterated under the
                // lock; stopped monitors are removed afterwards through ViewTreeTraversalHelper,
                // which calls removeMonitor on the main thread.
                var meetConditionMonitors = ArrayList<TraversalMonitor>()
                var removedMonitors = ArrayList<TraversalMonitor>()
                // The flags are read and reset together so the next round sees only new draws
                // and layouts.
                val drawSeen = drawPending.getAndSet(false)
                val layoutSeen = layoutPending.getAndSet(false)
                synchronized(monitors) {
                    for (index in monitors.size - 1 downTo 0) {
                        val monitor = monitors[index]
                        when (monitor.check(drawSeen, layoutSeen)) {
                            MonitorResult.STOP -> {
                                removedMonitors.add(monitor)
                            }
                            MonitorResult.CONTINUE -> {
                                meetConditionMonitors.add(monitor)
                            }
                            else -> {
                                // Any other result leaves the monitor registered but skips
                                // traversal for it this round.
                                continue
                            }
                        }
                    }
                }
                // dispatch view trees to monitors
                if (meetConditionMonitors.isNotEmpty()) {
                    ViewTraversalHelper.dispatchMeetConditions(activity, false, meetConditionMonitors)
                }
                if (removedMonitors.isNotEmpty()) {
                    for (monitor in removedMonitors) {
                        ViewTreeTraversalHelper.dispatchMonitor(activity, monitor)
                    }
                }
                // Rescheduling sits inside the try, so a thrown error is logged and ends this
                // runnable's cycle.
                ThreadPoolUtils.executeDelayed(
                    this,
                    intervalMillis,
                    TimeUnit.MILLISECONDS
                )
            } catch (t: Throwable) {
                LLog.error(TAG, t)
            }
            if (isMainThread) TraceLogger.endChildFuncTrace(
                "run",
                "com/dalveren/luban/common/lcp/ViewTreeTraversalListener\$ViewTreeTraversalRunnable",
                "runnable"
            )
        }
    }

    fun addMonitor(monitor: TraversalMonitor) {
        try {
            // the monitor's id is also the traversal interval in milliseconds
            val id = monitor.id()
            // A new id gets its own runnable and is queued; it does not run until the next
            // onGlobalLayout.
            val isNewInterval = !periodMonitors.containsKey(id)
            if (isNewInterval) {
                periodMonitors[id] = ViewTreeTraversalRunnable(id, weakActivity)
                scheduledKeys.add(id)
            }
            val runnable = periodMonitors[id]
            runnable?.let { periodRunnable ->
                synchronized(periodRunnable.monitors) {
                    if (!periodRunnable.monitors.contains(monitor)) {
                        periodRunnable.monitors.add(monitor)
                    }
                }
            }
            // Listeners are registered only when the first interval appears; later intervals share
            // them.
            if (isNewInterval && periodMonitors.size == 1) {
                // add listeners
                addListeners()
            }
        } catch (t: Throwable) {
        }
    }

    fun dispatchActivity(activity: Activity) {
        try {
            for (runnable in periodMonitors.values) {
                runnable.notifyActivity(activity)
            }
        } catch (t: Throwable) {
        }
    }

    fun removeMonitor(monitor: TraversalMonitor): Int {
        try {
            val id = monitor.id()
            if (periodMonitors.containsKey(id)) {
                val runnable = periodMonitors[id]
                runnable?.let { periodRunnable ->
                    synchronized(periodRunnable.monitors) {
                        if (periodRunnable.monitors.contains(monitor)) {
                            periodRunnable.monitors.remove(monitor)
                        }
                    }
                    // An emptied group is dropped with any pending start, and with no groups left
                    // the listeners go too; the returned count lets ViewTreeTraversalHelper drop
                    // this listener at 0.
                    if (periodRunnable.monitors.size == 0) {
                        periodMonitors.remove(id)
                        scheduledKeys.remove(id)
                    }
                    if (periodMonitors.isEmpty()) {
                        removeListeners()
                    }
                }
            }
        } catch (t: Throwable) {
        }
        return periodMonitors.size
    }

    /**
     * Emptying each list makes queued runnables stop at their next run; scheduledKeys and the
     * view-tree listeners are left as they are.
     */
    fun clearMonitors() {
        try {
            for (runnable in periodMonitors.values) {
                synchronized(runnable.monitors) {
                    runnable.monitors.clear()
                }
            }
            periodMonitors.clear()
        } catch (t: Throwable) {
        }
    }

    override fun onDraw() {
        try {
            for (runnable in periodMonitors.values) {
                runnable.drawPending.set(true)
            }
        } catch (t: Throwable) {
        }
    }

    override fun onGlobalLayout() {
        try {
            for (runnable in periodMonitors.values) {
                runnable.layoutPending.set(true)
            }
        } catch (t: Throwable) {
        }

        try {
            // Starts every runnable created since the last layout, each exactly once.
            if (scheduledKeys.size > 0) {
                for (key in scheduledKeys) {
                    if (LLog.debugEnabled) {
                        LLog.debug(TAG, "schedulePeriodicOperation")
                    }
                    val runnable = periodMonitors[key]
                    runnable?.let { periodicRunnable ->
                        ThreadPoolUtils.executeIO(periodicRunnable)
                    }
                }
                scheduledKeys.clear()
            }
        } catch (t: Throwable) {
        }
    }

    private fun addListeners() {
        try {
            if (LLog.debugEnabled) {
                LLog.debug(TAG, "add draw&layout listener")
            }
            val activity = weakActivity.get()
            if (activity != null) {
                // This object serves as both listeners; removeListeners passes the same instance
                // to undo these registrations.
                ThreadUtils.instance.runOnMainThread {
                    activity.window.decorView.viewTreeObserver.addOnDrawListener(this)
                }
                ThreadUtils.instance.runOnMainThread {
                    activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
                }
            }
        } catch (t: Throwable) {
        }
    }

    private fun removeListeners() {
        try {
            if (LLog.debugEnabled) {
                LLog.debug(TAG, "remove draw&layout listener")
            }
            val activity = weakActivity.get()
            if (activity != null) {
                ThreadUtils.instance.runOnMainThread {
                    activity.window.decorView.viewTreeObserver.removeOnDrawListener(this)
                }
                ThreadUtils.instance.runOnMainThread {
                    activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        } catch (t: Throwable) {
        }
    }
}
