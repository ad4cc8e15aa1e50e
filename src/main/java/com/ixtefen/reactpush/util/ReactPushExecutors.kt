package com.ixtefen.reactpush.util

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * The ReactPush thread that runs delayed jobs (one thread, so jobs run in the order they fall due).
 */
object ReactPushExecutors {
    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(NamedThreadFactory())
}
