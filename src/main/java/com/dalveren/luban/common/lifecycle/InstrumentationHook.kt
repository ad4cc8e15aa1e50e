package com.dalveren.luban.common.lifecycle

import android.app.Activity
import android.app.Instrumentation
import android.os.Bundle

/**
 * Stands in for ActivityThread's Instrumentation where the platform has no pre/post lifecycle
 * callbacks: each activity step is passed on to [base] (the Instrumentation it replaced) and told
 * to [listener] before and after.
 */
class InstrumentationHook(
    private val listener: LifecycleListener,
    private val base: Instrumentation?
) : Instrumentation() {

    override fun callActivityOnCreate(activity: Activity, icicle: Bundle?) {
        listener.dispatchPreCreated(activity)
        if (base != null) base.callActivityOnCreate(activity, icicle) else super.callActivityOnCreate(activity, icicle)
        listener.dispatchCreated(activity, icicle)
        listener.dispatchPostCreated(activity)
    }

    override fun callActivityOnStart(activity: Activity) {
        listener.dispatchPreStarted(activity)
        if (base != null) base.callActivityOnStart(activity) else super.callActivityOnStart(activity)
        listener.dispatchPostStarted(activity)
    }

    override fun callActivityOnResume(activity: Activity) {
        listener.dispatchPreResumed(activity)
        if (base != null) base.callActivityOnResume(activity) else super.callActivityOnResume(activity)
        listener.dispatchPostResumed(activity)
    }

    override fun callActivityOnPause(activity: Activity) {
        listener.dispatchPrePaused(activity)
        if (base != null) base.callActivityOnPause(activity) else super.callActivityOnPause(activity)
        listener.dispatchPostPaused(activity)
    }

    override fun callActivityOnStop(activity: Activity) {
        listener.dispatchPreStopped(activity)
        if (base != null) base.callActivityOnStop(activity) else super.callActivityOnStop(activity)
        listener.dispatchPostStopped(activity)
    }

    override fun callActivityOnDestroy(activity: Activity) {
        listener.dispatchPreDestroyed(activity)
        if (base != null) base.callActivityOnDestroy(activity) else super.callActivityOnDestroy(activity)
        listener.dispatchPostDestroyed(activity)
    }
}
