package com.dalveren.shopeetracker.callbacks

import com.dalveren.shopeetracker.eventhandler.CacheManager
import com.dalveren.shopeetracker.eventhandler.EventStore

object ClearDatabaseListener {
    @JvmStatic
    fun clearRcmdCache() {
        CacheManager.clearRcmd()
    }

    /** Drops the records kept from before [startTime] (left from an earlier run). */
    @JvmStatic
    fun clearLegacyData(startTime: Long) {
        EventStore.removeOlderThan(startTime)
    }
}
