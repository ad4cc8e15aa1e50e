package com.dalveren.app.network.eventlistener

import android.net.TrafficStats
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import java.util.concurrent.atomic.AtomicInteger

/**
 * The slow-network window. The first slow request opens it (slowCount goes from 0, startTime and
 * endTime are set and message 1 is sent); while it is open the device's download rate is measured
 * every second into bandwidth (bytes per second) and reported with each request. When endTime has
 * passed the window closes: slowCount and bandwidth go back to 0.
 */
class NetworkSpeedAlarm private constructor() {

    object Holder {
        @JvmField
        val INSTANCE = NetworkSpeedAlarm()
    }

    val slowCount = AtomicInteger()

    @Volatile
    var startTime = 0L

    @Volatile
    var endTime = 0L

    @Volatile
    var bandwidth = 0L

    private var lastBytes = -1L
    private var lastTime = 0L

    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what != MSG_MEASURE) return
            val now = SystemClock.elapsedRealtime()
            val bytes = TrafficStats.getTotalRxBytes()
            if (lastBytes >= 0 && bytes >= lastBytes && now > lastTime) {
                bandwidth = (bytes - lastBytes) * 1000 / (now - lastTime)
            }
            lastBytes = bytes
            lastTime = now
            if (now < endTime) {
                sendEmptyMessageDelayed(MSG_MEASURE, INTERVAL_MS)
            } else {
                slowCount.set(0)
                bandwidth = 0L
                lastBytes = -1L
            }
        }
    }

    companion object {
        const val MSG_MEASURE = 1
        const val INTERVAL_MS = 1000L
    }
}
