package com.ixbevo.basesdk.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/** The SDK's background threads: one worker for one-off jobs and one for scheduled checks. */
object ExecutorUtil {
    private val subThread: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { runnable -> Thread(runnable, "sdk-sub-thread") }
    }

    private val scheduled: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor { runnable -> Thread(runnable, "sdk-scheduled") }
    }

    @JvmStatic
    fun runOnSubThread(block: () -> Unit) {
        subThread.execute(block)
    }

    @JvmStatic
    fun getScheduledExecutor(): ScheduledExecutorService = scheduled
}
