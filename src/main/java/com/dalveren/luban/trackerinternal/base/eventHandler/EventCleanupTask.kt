package com.dalveren.luban.trackerinternal.base.eventHandler

/** Drops the cached events made before [time] (millis). */
class EventCleanupTask(private val time: Long) : Runnable {
    override fun run() {
        val db = CacheManager.getHelper()?.writableDatabase ?: return
        db.delete("event", "CREATED_AT < ?", arrayOf(time.toString()))
    }
}
