package com.dalveren.base.app

/** Launch milestones that a plugin hears once it is started. */
interface AppLifecycleListener {
    fun onHomePageRendered()

    fun onPostLaunchTask()
}
