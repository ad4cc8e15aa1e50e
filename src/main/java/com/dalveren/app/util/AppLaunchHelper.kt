package com.dalveren.app.util

import android.app.Application
import android.os.SystemClock

/** The launch's last step: the post-launch tasks have run (kept once per process). */
object AppLaunchHelper {
    /** When (elapsed realtime) the post-launch tasks ran; 0 until they have. */
    @Volatile
    @JvmStatic
    var postLaunchAt = 0L
        private set

    @JvmStatic
    fun onPostLaunch(application: Application?) {
        if (application != null && postLaunchAt == 0L) {
            postLaunchAt = SystemClock.elapsedRealtime()
        }
    }
}
