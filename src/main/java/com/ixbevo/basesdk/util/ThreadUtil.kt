package com.ixbevo.basesdk.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs SDK work off the calling thread on one shared background thread. */
object ThreadUtil {
    private val subThread: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "ShopeePay-SubThread").apply { isDaemon = true }
    }

    @JvmStatic
    fun runOnSubThread(task: Runnable) {
        subThread.execute(task)
    }
}
