package com.dalveren.luban.base.filecache.extension

/**
 * The clock that the monitor's cache files are named and stamped by; a test or host may set
 * another [timeProvider].
 */
object CacheTimeHelper {

    fun interface TimeProvider {
        /** The current time in epoch millis. */
        fun currentTime(): Long
    }

    @JvmStatic
    @Volatile
    var timeProvider: TimeProvider = TimeProvider { System.currentTimeMillis() }
}
