package com.dalveren.base.app

/** The app's lifecycle as the plugins hear it: the launch milestones and foreground changes. */
interface AppLifecycleProvider : AppLifecycleListener {
    fun onAppInBackground()

    fun onAppInForeground()

    fun onWarmUpHeavyObjects()
}
