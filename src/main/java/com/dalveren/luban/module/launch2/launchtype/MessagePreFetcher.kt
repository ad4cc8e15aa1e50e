package com.dalveren.luban.module.launch2.launchtype

import android.os.Looper
import android.os.Message
import android.os.MessageQueue

/**
 * Looks at the main looper's queue before it runs: the first component message already queued
 * (receiver, service or activity) settles the launch type at once.
 */
object MessagePreFetcher {

    /**
     * The code of the first queued message that settled the launch type, or null when none did
     * (empty queue, no component message, or a queue that cannot be read).
     */
    @JvmStatic
    fun fetch(): Int? = try {
        val queue: MessageQueue = Looper.getMainLooper().queue
        val head = MessageQueue::class.java.getDeclaredField("mMessages")
        head.isAccessible = true
        val next = Message::class.java.getDeclaredField("next")
        next.isAccessible = true
        var found: Int? = null
        synchronized(queue) {
            var msg = head.get(queue) as Message?
            while (msg != null && found == null) {
                val before = LaunchTypeTracer.launchType
                if (msg.target?.javaClass?.name == "android.app.ActivityThread\$H") LaunchTypeTracer.observe(msg)
                if (before == LaunchTypeTracer.TYPE_UNKNOWN && LaunchTypeTracer.launchType != LaunchTypeTracer.TYPE_UNKNOWN) {
                    found = msg.what
                }
                msg = next.get(msg) as Message?
            }
        }
        found
    } catch (t: Throwable) {
        null
    }
}
