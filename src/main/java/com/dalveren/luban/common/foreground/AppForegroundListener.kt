package com.dalveren.luban.common.foreground

/** Told when the app comes to the foreground or goes to the background, with the activity that moved it. */
interface AppForegroundListener {
    fun onForeground(activityName: String)

    fun onBackground(activityName: String)
}

/** The name the app's own foreground listeners are registered under. */
typealias ForegroundListener = AppForegroundListener
