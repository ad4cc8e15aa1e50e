package com.dalveren.ccms.util

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Names the configuration centre's threads "ccms-N" and keeps them from holding the process. */
class CcmsThreadFactory : ThreadFactory {
    private val count = AtomicInteger(0)

    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(runnable, "ccms-" + count.incrementAndGet())
        thread.isDaemon = true
        return thread
    }
}
