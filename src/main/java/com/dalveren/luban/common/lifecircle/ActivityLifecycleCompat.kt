package com.dalveren.luban.common.lifecircle

import android.app.Application
import com.dalveren.luban.common.utils.context.AppContextHolder

/**
 * Registers ActivityLifecycleListeners with the application. With no application known yet,
 * nothing is registered and false is returned.
 */
object ActivityLifecycleCompat {

    fun register(listener: ActivityLifecycleListener): Boolean {
        val application = AppContextHolder.applicationInstance
            ?: AppContextHolder.appContext?.applicationContext as? Application
            ?: return false
        application.registerActivityLifecycleCallbacks(listener)
        return true
    }

    /** Removes [listener]; false when no application is known. */
    fun unregister(listener: ActivityLifecycleListener): Boolean {
        val application = AppContextHolder.applicationInstance
            ?: AppContextHolder.appContext?.applicationContext as? Application
            ?: return false
        application.unregisterActivityLifecycleCallbacks(listener)
        return true
    }
}
