/*
 * Forwards activity lifecycle events to the controller in FlowRegistry, acting only on activities
 * whose exact class is in its getActivityClasses. Created, started and resumed screens become the
 * bound activity, and a start also runs the one-time registerListeners; destroying the bound
 * screen releases it and schedules a hide of the loading overlay 400 ms later.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.app.Application
import android.os.Bundle
import flowstate.FlowRegistry
import com.dalveren.app.ui.auth2.BaseAuthActivity
import com.dalveren.monitor.trace.TraceLogger

class FlowLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The trace brackets only the class check and rebind, under one name and tag pair.
        TraceLogger.beginTrace(
            "onActivityCreated",
            "com/dalveren/app/ui/auth2/flow/FlowStateManager\$setupLifeCycleListener\$1",
            "lifecycle")
        // Class equality means subclasses of a listed activity are ignored; with no registered
        // controller the check is false.
        if (FlowRegistry.controller?.getActivityClasses()?.any { activity.javaClass == it } == true) {
            FlowRegistry.controller?.setActivity(activity)
        }
        TraceLogger.endTrace(
            "onActivityCreated",
            "com/dalveren/app/ui/auth2/flow/FlowStateManager\$setupLifeCycleListener\$1",
            "lifecycle")
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (FlowRegistry.controller?.getActivityClasses()?.any { activity.javaClass == it } == true) {
            FlowRegistry.controller?.let {
                // Only the bound activity is released, so destroying an older screen after a newer
                // one was bound leaves the newer binding alone.
                if (it.activityRef?.get() == activity) {
                    it.activityRef?.clear()

                    // Removing first keeps a single hide queued; when it runs it cancels the 15 s
                    // timeout, and it removes the overlay only if another flow activity has been
                    // bound by then.
                    it.handler.removeCallbacks(it.hideRunnable)
                    it.handler.postDelayed(it.hideRunnable, 400)
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (FlowRegistry.controller?.getActivityClasses()?.any { activity.javaClass == it } == true) {
        }
    }

    override fun onActivityResumed(activity: Activity) {
        TraceLogger.beginTrace(
            "onActivityResumed",
            "com/dalveren/app/ui/auth2/flow/FlowStateManager\$setupLifeCycleListener\$1",
            "lifecycle")
        if (FlowRegistry.controller?.getActivityClasses()?.any { activity.javaClass == it } == true) {
            FlowRegistry.controller?.setActivity(activity)
        }
        TraceLogger.endTrace(
            "onActivityResumed",
            "com/dalveren/app/ui/auth2/flow/FlowStateManager\$setupLifeCycleListener\$1",
            "lifecycle")
    }

    override fun onActivityStarted(activity: Activity) {
        TraceLogger.beginTrace(
            "onActivityStarted",
            "com/dalveren/app/ui/auth2/flow/FlowStateManager\$setupLifeCycleListener\$1",
            "lifecycle")
        if (FlowRegistry.controller?.getActivityClasses()?.any { activity.javaClass == it } == true) {
            FlowRegistry.controller?.let {
                // Covers an attach that found no activity: the first matching start registers the
                // listeners.
                if (!it.started) {
                    it.started = true
                    it.registerListeners()
                }

                it.setActivity(activity)

                if (activity is BaseAuthActivity) {
                }
            }
        }
        TraceLogger.endTrace(
            "onActivityStarted",
            "com/dalveren/app/ui/auth2/flow/FlowStateManager\$setupLifeCycleListener\$1",
            "lifecycle")
    }

    override fun onActivityStopped(activity: Activity) {
        if (FlowRegistry.controller?.getActivityClasses()?.any { activity.javaClass == it } == true) {
        }
    }
    
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

}
