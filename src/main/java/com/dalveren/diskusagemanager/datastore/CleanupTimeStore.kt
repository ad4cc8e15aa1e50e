package com.dalveren.diskusagemanager.datastore

import java.util.concurrent.ConcurrentHashMap

/** When each folder was last measured or cleaned (ms), for this process. */
class CleanupTimeStore {
    private val times = ConcurrentHashMap<String, Long>()

    fun get(key: String): Long = times[key] ?: 0L

    fun set(key: String, time: Long) {
        times[key] = time
    }
}
