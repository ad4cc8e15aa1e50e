package com.dalveren.app.util

/**
 * The launch's set-up step for the Indonesian region, run before the connectivity receiver is
 * registered. No file shows region-specific work for it; it runs once per process.
 */
object IdRegionInitializer {
    @Volatile
    @JvmStatic
    var initialized = false
        private set

    @JvmStatic
    @Synchronized
    fun init() {
        initialized = true
    }
}
