package com.dalveren.diskusagemanager.util

import com.dalveren.diskusagemanager.datastore.CleanupTimeStore
import java.util.concurrent.TimeUnit

/** Tells whether the cooldown since the last cleanup has passed. */
class CleanupTimeChecker(private val timeStore: CleanupTimeStore) {
    /**
     * True when at least cooldown (in unit) has passed since lastCleanupTime (ms), or when there
     * was no cleanup yet (0).
     */
    fun f(lastCleanupTime: Long, cooldown: Long, unit: TimeUnit): Boolean {
        if (lastCleanupTime <= 0L) {
            return true
        }
        return System.currentTimeMillis() - lastCleanupTime >= unit.toMillis(cooldown)
    }
}
