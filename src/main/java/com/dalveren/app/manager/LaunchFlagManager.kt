package com.dalveren.app.manager

/** Where this process's launch stands: the app has launched, and its post-launch tasks have run. */
object LaunchFlagManager {
    @Volatile
    private var appLaunched = false

    @Volatile
    private var postLaunchDone = false

    @JvmStatic
    fun setAppLaunched(launched: Boolean) {
        appLaunched = launched
    }

    @JvmStatic
    fun isAppLaunched(): Boolean = appLaunched

    @JvmStatic
    fun setPostLaunchDone(done: Boolean) {
        postLaunchDone = done
    }

    @JvmStatic
    fun isPostLaunchDone(): Boolean = postLaunchDone
}
