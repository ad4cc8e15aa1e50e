package com.dalveren.luban.common.lifecircle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.luban.common.utils.context.AppContextHolder

/**
 * Hands the application's activity lifecycle events to ActivityLifecycleListeners. Each listener
 * is registered with the application as its own callback; with no application known yet,
 * nothing is registered and false is returned.
 */
object ActivityLifecycleCompat {

    private class Adapter(private val listener: ActivityLifecycleListener) : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
            listener.onActivityCreated(activity, savedInstanceState)

        override fun onActivityStarted(activity: Activity) = listener.onActivityStarted(activity)

        override fun onActivityResumed(activity: Activity) = listener.onActivityResumed(activity)

        override fun onActivityPaused(activity: Activity) = listener.onActivityPaused(activity)

        override fun onActivityStopped(activity: Activity) = listener.onActivityStopped(activity)

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
            listener.onActivitySaveInstanceState(activity, outState)

        override fun onActivityDestroyed(activity: Activity) = listener.onActivityDestroyed(activity)
    }

    fun register(listener: ActivityLifecycleListener): Boolean {
        val application = AppContextHolder.applicationInstance
            ?: AppContextHolder.appContext?.applicationContext as? Application
            ?: return false
        application.registerActivityLifecycleCallbacks(Adapter(listener))
        return true
    }
}
