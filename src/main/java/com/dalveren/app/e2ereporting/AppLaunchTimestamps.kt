package com.dalveren.app.e2ereporting

/** Moments of the launch that later flows measure from, as SystemClock.elapsedRealtime values. */
object AppLaunchTimestamps {
    /** When the application's onCreate ran; 0 until then. */
    @JvmField
    var appCreateTimestamp: Long = 0L
}
