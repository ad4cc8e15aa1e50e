package com.dalveren.luban.module.looper.business

import android.os.SystemClock

/**
 * Told when the looper data of an ANR (detected at [anrTime]) has been written: it reports how
 * many messages were collected and whether the collection ran out of time.
 */
class AnrDataCallback(private val anrTime: Long) {

    fun onCollected(messageCount: Int, startMillis: Long, timedOut: Boolean) {
        EventTracker.reportEvent(
            CollectMessageFinishedEvent(messageCount, startMillis, SystemClock.uptimeMillis(), timedOut)
        )
    }

    override fun toString(): String = "AnrDataCallback(anrTime=$anrTime)"
}
